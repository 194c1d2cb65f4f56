/*
 * Abstract FileSupplier subclass that only forwards its file to the superclass.
 */
package file.path;

import java.io.File;

public abstract class AbstractFileSupplier extends FileSupplier {
    public AbstractFileSupplier(File file1) {
        super(file1);
    }
}
