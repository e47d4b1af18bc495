package unnamed

/** The home store as the guide handler and the theme sync see it. */
typealias EventChannel = DoodleHomeStore
