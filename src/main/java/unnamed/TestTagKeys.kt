/*
 * Holds one Boolean key, built from a name and a merge lambda.
 */
package unnamed

object TestTagKeys {
    /**
     * 是否使用测试标签作为语义资源 ID。
     * 合并时保留父节点的值。
     */
    val TestTagsAsResourceId = bk2<Boolean>("TestTagsAsResourceId") { parent: Boolean?, _: Boolean -> parent }
}
