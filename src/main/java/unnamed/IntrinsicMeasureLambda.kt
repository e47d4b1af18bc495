/*
 * Passes the integer to the given EditorCallbacks' mapOffsetForward and returns its result.
 */
package unnamed

internal object IntrinsicMeasureLambda {
    val instance: (EditorCallbacks, Int) -> Int = { intrinsicMeasurable, x ->
            intrinsicMeasurable.mapOffsetForward(x)
        }
}
