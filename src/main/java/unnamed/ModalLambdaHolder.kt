/*
 * Holds one shared composable lambda that wraps NoopLambda under a fixed key.
 */
package unnamed

object ModalLambdaHolder {
    val ModalLambda: ComposableLambda = ComposableLambdas.instance(
        NoopLambda,
        -1741544742,
        false
    )
}
