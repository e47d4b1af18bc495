/*
 * Contract for turning a ModifierContext into a cm1 value.
 */
package unnamed

interface ModifierProvider {
    fun toModifier(context: ModifierContext): cm1
}
