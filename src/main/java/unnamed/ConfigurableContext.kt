/*
 * Combines ContextScope and ContextOwner into one type that also exposes a ContextConfig.
 */
package unnamed

interface ConfigurableContext : ContextScope, ContextOwner {
    val config: ContextConfig
}
