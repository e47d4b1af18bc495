package unnamed

/**
 * States of a cube_stage row, stored by value: STAGED (temp file written), PREPARED (old target
 * moved to backup), COMMITTED (temp file moved into place).
 */
enum class CubeStageState(val value: String) {
    STAGED("staged"),
    PREPARED("prepared"),
    COMMITTED("committed")
}
