/*
 * Orders File objects by last-modified time, oldest first, comparing the millisecond values.
 */
package app.dream;


import java.io.File;
import java.util.Comparator;

public final class FileTimeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((File) obj).lastModified(), ((File) obj2).lastModified());
    }
}
