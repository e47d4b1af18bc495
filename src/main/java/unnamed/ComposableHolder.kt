/*
 * Keeps two shared composable lambdas, each wrapping a no-op body under its own fixed key.
 */
package unnamed

object ComposableHolder {
    val OverlayLambda: ComposableLambda = ComposableLambdas.instance(
        NoopLambdaA,
        954879418,
        false
    )

    val DividerLambda: ComposableLambda = ComposableLambdas.instance(
        NoopLambdaB,
        1918065384,
        false
    )
}
