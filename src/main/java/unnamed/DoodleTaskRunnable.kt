package unnamed

/**
 * Work posted to the board engine's worker thread. Kind 0 (the home activity is destroyed) releases
 * the board on screen, so its bitmaps do not outlive the activity.
 */
class DoodleTaskRunnable(private val taskManager: DoodleTaskManager, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            taskManager.manager.currentBoard?.release()
        }
    }
}
