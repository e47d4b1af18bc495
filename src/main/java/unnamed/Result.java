/*
 * A generic marker type with no members; it only tags types with a result parameter R.
 */
package unnamed;

public interface Result<R> {
}
