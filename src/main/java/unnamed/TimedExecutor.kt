/*
 * Declares suspend execute, set returning Long, isRunning and clock.
 */
package unnamed

interface TimedExecutor
{
    suspend fun execute(time: Long, block: _e): Any?
    
    fun set(time: Long, mode: Int, block: _a): Long
    
    fun isRunning(): Boolean
    
    fun clock(): cm1
}
