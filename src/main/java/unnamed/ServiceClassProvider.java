/*
 * Extends ServiceProviderBase with one abstract method that returns a set of classes.
 */
package unnamed;

import java.util.Set;

public abstract class ServiceClassProvider extends ServiceProviderBase {
    public abstract Set<Class<?>> getServiceClasses();
}
