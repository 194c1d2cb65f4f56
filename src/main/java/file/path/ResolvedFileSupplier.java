package file.path;

import java.io.File;

/**
 * Passes both files and the message unchanged to ChildFileSupplier.
 */
public final class ResolvedFileSupplier extends ChildFileSupplier {
    public ResolvedFileSupplier(File file1, File file2, String message) {
        super(file1, file2, message);
    }
}
