package unnamed

data class UpdateSettings(val checking: Boolean = false)
