/*
 * Index-taking function over a TestsImpl: mode 0 returns the test at that index; any other mode
 * inserts a new test there and returns it.
 */
package app.xml.tests;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;

public final class TestsFunction implements Function {

    public final TestsDocumentImpl.TestsImpl tests;
    public final int mode;

    public TestsFunction(TestsDocumentImpl.TestsImpl tests, int mode) {
        this.mode = mode;
        this.tests = tests;
    }

    public final Object apply(Object index) {
        int mode = this.mode;
        // The argument must be a non-null Integer, otherwise the cast or unboxing throws.
        int i = ((Integer)index).intValue();
        switch (mode) {
            case 0:
                return this.tests.getTestArray(i);
            default:
                return this.tests.insertNewTest(i);
        }
    }

}
