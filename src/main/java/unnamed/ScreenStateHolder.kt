/*
 * Holds one EventChannel, which Java code can read as a plain field.
 */
package unnamed

class ScreenStateHolder(@JvmField val eventChannel: EventChannel)
