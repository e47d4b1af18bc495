/*
 * Exposes a single on/off flag that can be read and written.
 */
package unnamed

interface ToggleState {

    var on: Boolean
}
