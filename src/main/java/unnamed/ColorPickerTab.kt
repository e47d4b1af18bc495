/*
 * The picker's tabs. ColorPickerTabRow relies on this order for the tab positions and their
 * labels.
 */
package unnamed

enum class ColorPickerTab {
    GRID,
    SPECTRUM,
    SLIDER
}
