package unnamed

/** The pen and board store under the name its save helpers use. */
typealias StatePersistence = PenSettingsStore
