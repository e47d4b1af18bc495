/*
 * Declares a call that runs synchronously or asynchronously through a callback, and can be copied
 * and canceled.
 */
package unnamed;

import java.io.IOException;

public interface Call<T> extends Cloneable{
    Response<T> execute() throws IOException;
    void enqueue(Callback<T> callback);
    Call<T> copy();
    void cancel();
    boolean isCanceled();
}
