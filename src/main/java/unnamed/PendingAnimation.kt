/*
 * Mutable holder for an animation's spec, state, velocity, time and requests.
 */
package unnamed

class PendingAnimation {
    var spec: AnimationSpec? = null
    var state: OffsetState? = null
    var endVelocity: OffsetVelocity? = null
    var updateTime: Long = 0
    val requests: PendingRequests = PendingRequests()
}
