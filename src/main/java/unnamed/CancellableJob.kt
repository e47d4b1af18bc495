/*
 * Extends a coroutines Job with one method returning a CancellationException for child jobs.
 */
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

interface CancellableJob : Job {
    fun getChildJobCancellationCause(): CancellationException
}
