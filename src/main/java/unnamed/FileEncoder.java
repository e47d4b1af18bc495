/*
 * Contract for writing a value of type T to a file with the given options, returning a boolean
 * result.
 */
package unnamed;

import java.io.File;

public abstract interface FileEncoder<T> {
    public abstract boolean encode(T data, File file, Options options);
}
