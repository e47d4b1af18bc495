/*
 * Wraps a new ContextCache built from the given context in CacheWrapper.
 */
package unnamed;

import android.content.Context;

public final class ContextCacheHolder extends CacheWrapper {
    public ContextCacheHolder(Context context) {
        super(new ContextCache(context));
    }
}
