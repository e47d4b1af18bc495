/*
 * Handler bound to the board's worker looper; handleMessage ignores messages, so only posted
 * Runnables such as the save task do work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class BoardHandler extends Handler {

    public BoardHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
