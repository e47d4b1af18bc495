/*
 * Orders files by last-modified time, newest first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Newest modification time first.
 */
public final class FileSortComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // Arguments are swapped, so a file at 200 sorts before one at 100.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
