package unnamed

/**
 * Where the About screen's version check stands.
 */
enum class UpdateState { Idle, Checking, Available, NoUpdate, Error }
