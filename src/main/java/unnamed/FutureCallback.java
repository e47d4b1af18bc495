/*
 * Bridges a Call callback to the held future: failures go to CallbackFailures.fail and responses
 * go to CallbackResponses.complete, each receiving the future.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class FutureCallback implements Callback<Object> {
    public final CompletableFuture future;

    public FutureCallback(CompletableHandle future) {
        this.future = future;
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        CallbackFailures.fail(future, t);
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        CallbackResponses.complete(future, response);
    }
}
