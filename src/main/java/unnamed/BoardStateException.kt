package unnamed

/** The session was asked for board work while no board is on screen. */
class BoardStateException(message: String) : IllegalStateException(message)
