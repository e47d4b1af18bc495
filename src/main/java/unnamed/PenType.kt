/*
 * Two pen types, each carrying the default config that PenSettings uses when a type has no saved
 * entry.
 */
package unnamed

enum class PenType(val defaultConfig: PenConfig) {
    STEEL_PEN(PenConfig(-1, 4.0f, 255, emptyList())),
    BALLPOINT_PEN(PenConfig(-1, 2.0f, 255, emptyList()))
}
