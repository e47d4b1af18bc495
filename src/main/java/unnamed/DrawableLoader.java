/*
 * Loads a drawable by resource id, first through ResourceDrawables.load with the context wrapped
 * in the given theme, and otherwise through the Resources-based lookup in TypedValueCache using
 * the given theme or the context's own one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class DrawableLoader {
    public static volatile boolean useCompatLoader = true;

    public static Drawable loadDrawable(Context baseContext, Context context, int id, Resources.Theme theme) {
        try {
            if (useCompatLoader) {
                android.content.Context ctx = theme != null ? new ThemedContext(context, theme) : context;
                return ResourceDrawables.load(ctx, id);
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            // The flag is static, so after one missing class every later call on any thread goes
            // straight to the plain lookup.
            useCompatLoader = false;
        } catch (IllegalStateException e) {
            // Rethrown when both contexts share a package; for another package the compat inflater
            // is used instead.
            if (baseContext.getPackageName().equals(context.getPackageName())) {
                throw e;
            }
            Object holder = DrawableInflaterHolder.holder;
            return DrawableInflaterHolder.compatInflater.inflate(context, id);
        } catch (Resources.NotFoundException e) {
            // Fall through to the plain resources lookup below.
        }

        Resources.Theme theme1 = theme == null ? context.getTheme() : theme;
        Resources resources = context.getResources();
        ThreadLocal<TypedValue> typedValue = TypedValueCache.typedValue;
        return TypedValueCache.ResourcesImpl.getDrawable(resources, id, theme1);
    }
}
