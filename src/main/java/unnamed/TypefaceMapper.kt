/*
 * Resolves a typeface request through the loader using a copy with asset set to null that keeps
 * weight, style, synthesis and cache key, and returns the result's value.
 */
package unnamed

class TypefaceMapper(private val mapper: TypefaceLoader) : (TypefaceRequest) -> Any? {
        override fun invoke(it: TypefaceRequest) = with(it) {
            mapper.resolve(
                TypefaceRequest(
                asset = null,
                fontWeight = this.fontWeight,
                fontStyle = this.fontStyle,
                fontSynthesis = this.fontSynthesis,
                resourceLoaderCacheKey = this.resourceLoaderCacheKey
            )
            )
        }.value
    }
