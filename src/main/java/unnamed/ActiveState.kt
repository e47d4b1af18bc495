/*
 * Stateless singleton State implementation whose only behaviour is that toString returns "Active".
 */
package unnamed

object ActiveState : State {
    override fun toString(): String {
        return "Active"
    }
}
