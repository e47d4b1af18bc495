/*
 * Builds MediaStore values with a timestamped name and MIME type, places the image by relative
 * path on newer systems or by an explicit Pictures/Doodle file below them, inserts the row, then
 * writes the compressed bitmap to that file or to the row's stream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves an exported image to the gallery (MediaStore, Pictures/Doodle) in the options' format and
 * quality. Returns the image's content uri (a file path below Android 10), or "" when the gallery
 * refuses it.
 */
public final class ImageSaver {
    public static String save(Context context, Bitmap bitmap, ShareOptions options, String name) throws IOException {
        boolean png = options.compressFormat == Bitmap.CompressFormat.PNG;
        // Example: name "page" with PNG gives page_<millis>.png; every other format is named .jpg
        // and typed image/jpeg.
        String fileName = name + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        File file = null;
        // API 29 is Android 10, where RELATIVE_PATH exists; older systems need the DATA path
        // instead.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Doodle");
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doodle");
            dir.mkdirs();
            file = new File(dir, fileName);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return "";
        }
        // The stream is closed even on the early return.
        try (OutputStream out = file != null ? new FileOutputStream(file) : resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(options.compressFormat, options.compressQuality, out)) {
                // Deleting the row keeps an empty entry out of the gallery.
                resolver.delete(uri, null, null);
                return "";
            }
        }
        return file != null ? file.getAbsolutePath() : uri.toString();
    }
}
