package unnamed

/**
 * 分页状态数据类
 * 用于存储分页的当前状态
 *
 * @property currentPage 当前页码（从1开始）
 * @property totalPages 总页数
 * @property canAddPage 是否可以添加新页面
 * @property canNavigateBack 是否可以翻到上一页
 * @property canNavigateForward 是否可以翻到下一页
 * @property pageList 所有页面信息列表
 * @property pageRefreshTrigger 页面刷新触发器
 */
data class PageState(
    val currentPage: Int = 1, // 当前页码
    val totalPages: Int = 1, // 总页数
    val canAddPage: Boolean = true, // 是否可以添加新页面
    val canNavigateBack: Boolean = false, // 是否可以翻到上一页
    val canNavigateForward: Boolean = false, // 是否可以翻到下一页
    val pageList: List<PageInfo> = emptyList(), // 页面列表
    val pageRefreshTrigger: Long = 0L // 页面刷新触发器
)
