/*
 * Builds a module object from a class name through reflection, using its no-argument constructor,
 * and checks that the result is a LegacyCompat. Every failure, whether the class is missing,
 * cannot be built or has the wrong type, becomes an unchecked exception whose message names the
 * class or the object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
    public static LegacyCompat instantiate(String className) {
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class raises IllegalArgumentException, while every other failure raises a
            // plain RuntimeException.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object newInstance;
        try {
            // An empty parameter list selects the no-argument constructor. Access is not widened,
            // so a private constructor fails with IllegalAccessException.
            newInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (InstantiationException e) {
            throwInstantiationError(cls, e);
            // throwInstantiationError always throws, so this line never runs. It ends the branch
            // so that Java's definite-assignment rule accepts the use of newInstance after the
            // try.
            throw new RuntimeException();
        } catch (IllegalAccessException e) {
            throwInstantiationError(cls, e);
            throw new RuntimeException();
        } catch (NoSuchMethodException e) {
            throwInstantiationError(cls, e);
            throw new RuntimeException();
        } catch (InvocationTargetException e) {
            throwInstantiationError(cls, e);
            throw new RuntimeException();
        }
        // An object of another type is rejected with its toString in the message.
        if (newInstance instanceof LegacyCompat) {
            return (LegacyCompat) newInstance;
        }
        StringBuilder sb = new StringBuilder("Expected instanceof GlideModule, but found: ");
        sb.append(newInstance);
        throw new RuntimeException(sb.toString());
    }

    /**
     * Never returns normally. It keeps the reflective exception as the cause of the
     * RuntimeException.
     */
    public static void throwInstantiationError(Class<?> cls, ReflectiveOperationException exc) {
        StringBuilder sb = new StringBuilder("Unable to instantiate GlideModule implementation for ");
        sb.append(cls);
        throw new RuntimeException(sb.toString(), exc);
    }
}
