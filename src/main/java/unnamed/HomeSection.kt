package unnamed

/** The toolbar guide's steps; the ordinal is stored as toolbar_guide_stage. */
enum class HomeSection {
    ENTRY,
    DRAWER,
    PAGE,
    FILE,
    SAVE,
    COMPLETED
}
