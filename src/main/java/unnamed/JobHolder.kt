/*
 * Exposes an optional operation job and whether an operation is running.
 */
package unnamed

interface JobHolder {
    val job: OperationJob?

    /**
     * 是否正在操作
     * */
    val isActive: Boolean
}
