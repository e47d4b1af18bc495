/*
 * A bitmap pool that keeps nothing: every get allocates a new bitmap and every put recycles the
 * one it is given, so the two memory hooks have nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapPoolAdapter implements BitmapPool {
    @Override
    public final void clearMemory() {
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling frees the pixels at once, so a caller must not use the bitmap after handing it
        // to put.
        bitmap.recycle();
    }

    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final void trimMemory(int level) {
    }
}
