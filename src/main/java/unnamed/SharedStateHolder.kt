/*
 * Owns a single SharedState, created with the holder and never replaced.
 */
package unnamed

/**
 * 共享状态持有器。
 */
class SharedStateHolder {
    val store = SharedState()
}
