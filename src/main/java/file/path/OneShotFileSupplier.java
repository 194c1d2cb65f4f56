package file.path;

import java.io.File;

public final class OneShotFileSupplier extends FileSupplier {
    public OneShotFileSupplier(File file1) {
        super(file1);
    }

    // Hands out the file once, then null on every later call.
    @Override
    public final File takeFile() {
        if (this.taken) {
            return null;
        }
        this.taken = true;
        return this.file;
    }

    /**
     * False until the first takeFile call and never reset, so every later call returns null.
     */
    public boolean taken;
}
