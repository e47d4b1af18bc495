/*
 * Narrows Callable.call so it declares no checked exception. Implementations cannot throw checked
 * exceptions from call, and callers need no catch.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface TypedCallable<T> extends Callable<T> {
    @Override
    T call();
}
