/*
 * Gives a value through get, typed as Object rather than T.
 */
package unnamed;

public interface ValueProvider<T> {
    Object get();
}
