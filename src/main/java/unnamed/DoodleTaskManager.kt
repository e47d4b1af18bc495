package unnamed

import android.os.Handler

/** The board engine's background work: its handler is DoodleBoardManager's worker thread. */
class DoodleTaskManager private constructor(val manager: DoodleBoardManager) {
    val handler: Handler get() = manager.workerHandler

    companion object {
        @JvmStatic
        fun getInstance(): DoodleTaskManager = DoodleTaskManager(DoodleBoardManager.getInstance())
    }
}
