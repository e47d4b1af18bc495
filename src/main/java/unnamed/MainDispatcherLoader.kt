package unnamed

/**
 * Loads the main dispatcher from the factory with the highest priority.
 */
internal object MainDispatcherLoader {

    /**
     * Computed once when the object initializes, so a failure here surfaces from that
     * initialization.
     */
    @JvmField
    internal val mainDispatcher: vi1 = loadMainDispatcher()

    private fun loadMainDispatcher(): vi1 {
        // Triggers initialization of pz2
        pz2.a
        val fastServiceLoader = try {
            // A SecurityException while reading the property is treated as if the property were
            // unset.
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        if (fastServiceLoader != null) {
            java.lang.Boolean.parseBoolean(fastServiceLoader)
        }
        try {
            val factories = n9.j().asSequence().toList()
            // Picks the factory with the highest c() value; with no factories, the exception below
            // is thrown.
            val factory = factories.maxByOrNull { (it as wi1).c() } as wi1?
            if (factory != null) {
                val dispatcher = try {
                    factory.a(factories)
                } catch (e: Throwable) {
                    // If creating the dispatcher fails, b() runs and the failure is rethrown
                    // with its cause.
                    factory.b()
                    throw IllegalStateException("Module with the Main dispatcher had failed to initialize", e)
                }
                if (dispatcher != null) {
                    return dispatcher
                }
            }
            throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        } catch (e: Throwable) {
            throw e
        }
    }
}
