/*
 * Declares one factory turning a size, layout direction and density into an eu1.
 */
package unnamed

interface ShaderProvider {
    fun createShader(size: Long, layoutDirection: d81, density: f50): eu1
}
