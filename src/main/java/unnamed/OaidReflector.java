/*
 * Resolves a system identifier-provider class by reflection once, during class initialization. It
 * exposes the class, an instance of it and its getOAID(Context) Method as static fields. Any
 * exception is swallowed, so callers must check each field for null before invoking the method.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class OaidReflector {
    public static final Class<?> idProviderClass;
    public static final Object idProviderInstance;
    public static final Method getOaidMethod;

    static {
        Class<?> cls = null;
        Object instance = null;
        Method oaidMethod = null;
        try {
            cls = Class.forName("com.android.id.impl.IdProviderImpl");
            instance = cls.newInstance();
            // The lookups run in order and share one catch. A missing getUDID leaves getOaidMethod
            // null, but a missing getVAID or getAAID does not, because getOAID has already been
            // resolved by then.
            cls.getMethod("getUDID", new Class[]{Context.class});
            oaidMethod = cls.getMethod("getOAID", new Class[]{Context.class});
            cls.getMethod("getVAID", new Class[]{Context.class});
            cls.getMethod("getAAID", new Class[]{Context.class});
        } catch (Exception e) {
        }
        // Assigning after the try gives each final field exactly one value. After a partial
        // failure idProviderClass can be set while the instance or the method is null.
        idProviderClass = cls;
        idProviderInstance = instance;
        getOaidMethod = oaidMethod;
    }
}
