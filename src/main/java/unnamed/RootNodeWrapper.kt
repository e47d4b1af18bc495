/*
 * Puts the builder's outer node and its root in a NodeOwner, throwing if no outer node exists.
 */
package unnamed

/** 根节点构建器 */
class RootNodeWrapper(private val rootNode: ComposeViewBuilder) {

    /** 构建根节点 */
    fun build(): NodeOwner {
        val node = outerNodeOf(rootNode)!!
        val root = rootOf(node)
        return NodeOwner(node, false, root)
    }
}
