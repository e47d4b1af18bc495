/*
 * Orders DoodleFile entries newest first by comparing the second argument's file time against the
 * first's.
 */
package unnamed;

import com.tool.doodlesdk.bean.DoodleFile;

import java.util.Comparator;

public final class FileTimeDescComparator implements Comparator<DoodleFile> {
    // java.util.Comparator 方法的实现
    @Override
    public final int compare(DoodleFile obj, DoodleFile obj2) {
        return Long.compare(obj2.getFileTime(), obj.getFileTime());
    }
}
