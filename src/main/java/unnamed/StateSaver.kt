package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs one save per key off the main thread; a newer save of the same key replaces a running one. */
class StateSaver(private val scope: CoroutineScope) {
    private val jobs = HashMap<String, Job>()

    fun save(key: String, block: suspend () -> Any?) {
        synchronized(jobs) {
            jobs[key]?.cancel()
            jobs[key] = scope.launch(Dispatchers.IO) { block() }
        }
    }
}
