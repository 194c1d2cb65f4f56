/*
 * Index-taking function over a FilesImpl: mode 0 returns the file at that index; any other mode
 * inserts a new file there and returns it.
 */
package app.xml.tests;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;

public final class FilesFunction implements Function {
    public final int mode;
    public final TestCaseImpl.FilesImpl files;

    public FilesFunction(TestCaseImpl.FilesImpl files, int mode) {
        this.mode = mode;
        this.files = files;
    }

    public final Object apply(Object index) {
        int mode = this.mode;
        // The argument must be a non-null Integer, otherwise the cast or unboxing throws.
        int i = (Integer) index;
        switch (mode) {
            case 0:
                return this.files.getFileArray(i);
            default:
                return this.files.insertNewFile(i);
        }
    }
}
