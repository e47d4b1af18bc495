/*
 * Writes the doodle board to one cache file and restores it from there. performImmediateSave
 * cancels any held save job, saves on the IO dispatcher and, on success, resets the attempt
 * counter and records the time. restoreIfAvailable holds the mutex, switches to Main, asks the
 * board manager to load the file asynchronously and suspends until an EventBus event of type 73
 * arrives or ten seconds pass. When that event arrives, a separate coroutine deletes the file
 * under the same mutex, so the deletion waits until restoreIfAvailable has returned.
 */
package unnamed

import android.content.Context
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutoSaveBusiness(context: Context) {
    private val appContext = context.applicationContext
    private val autoSaveDir: File
        get() = File(appContext.cacheDir, "autosave")
    private val saveFile: File
        get() = File(autoSaveDir, "latest.df")
    private val lastSaveTime = AtomicLong(0)
    private val saveAttempts = AtomicInteger(0)
    private val mutex = Mutex()
    private var saveJob: Job? = null
    suspend fun performImmediateSave(): Boolean {
        // Cancels and forgets any held save job before this direct write.
        saveJob?.cancel(null)
        saveJob = null
        
        val saved = withContext(Dispatchers.IO) {
            // The mkdirs result is ignored; it is false when the directory already exists, so the
            // save goes ahead either way.
            autoSaveDir.mkdirs()
            DoodleBoardManager.getInstance().saveBoard(saveFile.absolutePath)
        }
        // The counters change only on success, so a failed save leaves lastSaveTime and
        // saveAttempts as they were.
        if (saved) {
            saveAttempts.set(0)
            lastSaveTime.set(System.currentTimeMillis())
        }
        return saved
    }
    suspend fun restoreIfAvailable(): Boolean = mutex.withLock {
        try {
            // Returns false when there is no save file. Any exception other than cancellation also ends as false.
            if (!saveFile.exists()) return false
            // Listener registration and prepareBoardAsync run on the main thread, and the listener
            // also receives its events on MAIN.
            withContext(Dispatchers.Main) {
                RestoreCoroutine().run()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    private inner class RestoreCoroutine {
        suspend fun run(): Boolean {
            // If event 73 has not arrived after 10,000 ms, the wait is cancelled, which
            // unregisters the listener, and null becomes false.
            return withTimeoutOrNull(10_000) {
                AwaitLoadComplete().run()
            } ?: false
        }

        private inner class AwaitLoadComplete {
            suspend fun run(): Boolean = suspendCancellableCoroutine { continuation ->
                val eventListener = DoodleEventListener(continuation)
                // Registered before prepareBoardAsync starts, so a completion event posted right
                // away is not missed.
                EventBus.getDefault().register(eventListener)
                continuation.invokeOnCancellation {
                    EventBus.getDefault().unregister(eventListener)
                }
                DoodleBoardManager.getInstance().prepareBoardAsync(saveFile.absolutePath)
            }

            inner class DoodleEventListener(
                private val continuation: CancellableContinuation<Boolean>
            ) {
                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onDoodleEvent(event: DoodleEvent) {
                    // 73: the board finished loading
                    if (event.type == 73) {
                        EventBus.getDefault().unregister(this)
                        // Runs in a new scope that is not tied to the restore, and waits for
                        // mutex, which restoreIfAvailable still holds, so the file is removed only
                        // after the restore returns.
                        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(Dispatchers.IO) {
                            DeleteAutoSaveFile().run()
                        }
                        continuation.resume(true)
                    }
                }

                private inner class DeleteAutoSaveFile {
                    suspend fun run() {
                        mutex.withLock {
                            saveFile.delete()
                        }
                    }
                }
            }
        }
    }

}
