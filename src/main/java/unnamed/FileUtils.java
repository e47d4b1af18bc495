package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the legacy source files (cctool/doodleFile/&lt;name&gt;@@&lt;uuid&gt;.df under the app's
 * files dir).
 */
public final class FileUtils {

    public static final class DoodleFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return file.isFile() && file.getName().endsWith(".df");
        }
    }

    /** The folder under the app's files dir, created when missing; null when it can't be. */
    public static String getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }

    public static String getFilePath(Context context, String fileName) {
        String dir = getDirectory(context, "cctool/doodleFile");
        return dir == null ? null : dir + File.separator + fileName + ".df";
    }

    /** The file as UTF-8 text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        new File(path).delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
