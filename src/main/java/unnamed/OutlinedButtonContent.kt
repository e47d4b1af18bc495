/*
 * Wraps OutlinedButtonBody in a composable lambda created once under a fixed key.
 */
package unnamed

object OutlinedButtonContent {
    val content: ComposableLambda = ComposableLambdas.composableLambda(OutlinedButtonBody, 2126811790, false)
}
