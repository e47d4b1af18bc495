/*
 * Builds a sequence from a nullable seed. A null seed gives an empty sequence. Otherwise the
 * sequence is the seed followed by nextFunction results, until one of them is null.
 */
package unnamed

public object SequenceFactory {
    @JvmStatic
    public fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
        if (seed == null)
            emptySequence()
        else
            kotlin.sequences.generateSequence({ seed }, nextFunction)
}
