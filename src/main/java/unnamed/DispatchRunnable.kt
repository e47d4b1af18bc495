package unnamed

/**
 * Resumes [owner] with Unit using [default].
 */
class DispatchRunnable(
    owner: dn,
    val default: fw0
) : Runnable {
    /**
     * Stored as the cn type; the caller passes a dn.
     */
    val owner: cn = owner

    override fun run() {
        // Passes default with Unit; calling run again calls F again.
        owner.F(default, Unit)
    }
}
