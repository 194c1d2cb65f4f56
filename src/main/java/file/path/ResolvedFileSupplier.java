package file.path;

import java.io.File;

/**
 * Passes both files and the message unchanged to FileSystemException.
 */
public final class ResolvedFileSupplier extends kotlin.io.FileSystemException {
    public ResolvedFileSupplier(File file1, File file2, String message) {
        super(file1, file2, message);
    }
}
