package unnamed

import android.graphics.BlendModeColorFilter

object ColorFilterFactory {
    
    /**
     * 创建颜色过滤器
     * @param color 颜色值
     * @param blendMode 混合模式
     * @return BlendModeColorFilter 实例
     */
    fun createColorFilter(color: Long, blendMode: Int): BlendModeColorFilter {
        return BlendModeColorFilter(
            Preconditions2.toArgb(color),
            BlendModeConverter.toPlatformBlendMode(blendMode)
        )
    }
}
