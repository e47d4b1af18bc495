/*
 * Serves content Uris as thumbnail loads. b accepts a Uri only when it is a content Uri with no
 * "video" path segment. a answers a request only when both sizes are given and fit within 512x384,
 * pairing an er1 key built from the Uri with an o63 fetcher that uses the context's
 * ContentResolver; otherwise it returns null. UriLoaderFactory creates a loader from its stored
 * context.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class UriImageLoader implements zl1 {

    public final Context context;

    public UriImageLoader(Context context) {
        // Keeping the application context rather than the given one stops a long-lived loader from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final zl1.a a(Object model, int width, int height, bu1 options) {
        // The model must be a Uri, or the cast throws ClassCastException.
        Uri uri = (Uri) model;
        // Only thumbnail-sized requests are handled
        boolean isThumb = width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;

        final zl1.a result;

        if (isThumb) {
            er1 key = new er1(uri);
            Context appContext = context;
            ContentResolver contentResolver = appContext.getContentResolver();
            o63 fetcher = o63.d(appContext, uri, new o63.a(contentResolver));
            result = new zl1.a<>(key, fetcher);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public final boolean b(Object model) {
        Uri uri = (Uri) model;
        // A "video" segment anywhere in the path excludes the Uri.
        return Preconditions2.isContentUri(uri)
                && !uri.getPathSegments().contains("video");
    }


    public static final class UriLoaderFactory implements am1<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public final zl1<Uri, InputStream> b(pn1 registry) {
            return new UriImageLoader(context);
        }
    }
}
