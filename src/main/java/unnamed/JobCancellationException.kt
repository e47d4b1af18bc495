/*
 * Cancellation exception that carries the c51 job along with the message and optional cause.
 * Equality and hashing both use message, job and cause.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class JobCancellationException(
    message: String,
    cause: Throwable?,
    @Transient @JvmField val job: c51
) : CancellationException(message) {

    override fun hashCode(): Int {
        // message!! throws if the message is null.
        var result = message!!.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException
                && other.message == this.message
                && other.job == this.job
                && other.cause == this.cause

    /**
     * Appends the job to the usual exception text.
     */
    override fun toString(): String =
        super.toString() + "; job=$job"

    /**
     * Leaves the stack trace empty and returns this, so no frames are recorded.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    /**
     * A null cause leaves initCause uncalled.
     */
    init {
        if (cause != null)
            initCause(cause)
    }
}
