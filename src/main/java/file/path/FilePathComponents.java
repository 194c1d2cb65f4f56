/*
 * Value type pairing a root File with a segments list, with equality, hashing and text all built
 * from both fields.
 */
package file.path;

import java.io.File;
import java.util.List;

/**
 * A root directory together with the path segments below it.
 */
public final class FilePathComponents {
    public final File root;
    public final Object segments;

    /**
     * Arguments come segments first and root second, the reverse of the field order; root must not
     * be null, since equals and hashCode call methods on it.
     */
    public FilePathComponents(List segments, File root) {
        this.root = root;
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilePathComponents)) {
            return false;
        }
        FilePathComponents other = (FilePathComponents) o;
        File otherRoot = other.root;
        // Roots are compared first, so a mismatch there skips the segments comparison.
        if (!this.root.equals(otherRoot)) {
            return false;
        }
        if (!segments.equals(other.segments)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For a root hash of 2 and a segments hash of 5 the result is 2*31+5 = 67; int overflow
        // wraps silently.
        int rootHash = root.hashCode() * 31;
        return segments.hashCode() + rootHash;
    }

    @Override
    public final String toString() {
        return "FilePathComponents(root=" + root + ", segments=" + segments + ")";
    }
}
