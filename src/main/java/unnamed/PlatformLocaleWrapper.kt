/*
 * Gives a PlatformLocale value semantics by its label: wrappers whose labels match are equal,
 * share a hash and print the same text.
 */
package unnamed

internal class PlatformLocaleWrapper(
    internal val platformLocale: PlatformLocale
) {
    override fun equals(other: Any?): Boolean =
        (other != null) && (other is PlatformLocaleWrapper) &&
            ((this === other) || (platformLocale.label == other.platformLocale.label))

    override fun hashCode(): Int = platformLocale.label.hashCode()

    override fun toString(): String = platformLocale.label
}
