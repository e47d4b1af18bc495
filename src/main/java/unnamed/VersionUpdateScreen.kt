/*
 * Renders a scrollable sheet of release notes, newest first. Each entry is a secondary-colour date
 * line, a bold version heading in the accent colour and a bulleted list. Entries are separated by
 * a 1 dp divider with 24 dp of space on each side, and the last entry has none below it. Every
 * colour is read from LocalAppColors.current, so the sheet follows whatever palette that local
 * provides.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun content(onDismiss: () -> Unit) {
    // The order of the modifiers matters: clip comes before background so the fill gets the
    // rounded top corners, and padding comes after verticalScroll so the 24/20 dp inset scrolls
    // with the text while the background stays fixed. fillMaxHeight(0.9F) limits the sheet to 90%
    // of the available height, and the content scrolls once it grows taller than that.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9F)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(LocalAppColors.current.sheetBackground)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 20.dp)
    ) {
        // The sheet's title and subtitle come first, followed by a wider 20 dp gap before the
        // first entry.
        Text(
            "版本更新",
            color = LocalAppColors.current.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(4.dp))

        Text(
            "全新升级",
            color = LocalAppColors.current.textSecondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(20.dp))

        // Each entry starts with its date in the secondary text colour, and the 8 dp and 12 dp
        // spacers set the gaps to the heading and to the list.
        Text(
            "2025年11月10日",
            color = LocalAppColors.current.textSecondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(8.dp))

        Text(
            "2.1.1 版本更新",
            color = LocalAppColors.current.accent,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(12.dp))

        // The bullets are one string split into lines by \n, and lineHeight 22.sp spaces those
        // lines out, so adding an item means adding another line to this string.
        Text(
            "• 书写体验提升 - 绘图更流畅，响应更快\n• 优化拖动缩放 - 纹理跳动以及缩放拖动不流畅\n• 优化文件加载 - 解决加载面板缩放比重置问题\n• 优化文件保存 - 解决用户误操作覆盖文件\n• 修复多个Bug - 缩放、橡皮擦、顶部绘图等问题",
            color = LocalAppColors.current.textPrimary,
            fontSize = 14.sp,
            lineHeight = 22.sp
        )

        Spacer(Modifier.height(24.dp))

        // The divider is a full-width Box one dp high, filled with the divider colour.
        Box(Modifier.fillMaxWidth().height(1.dp).background(LocalAppColors.current.divider))

        Spacer(Modifier.height(24.dp))

        Text(
            "2025年11月01日",
            color = LocalAppColors.current.textSecondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(8.dp))

        Text(
            "2.1.0 版本更新",
            color = LocalAppColors.current.accent,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(12.dp))

        Text(
            "• 优化导出渲染流程 - 提升图片导出质量和性能\n• 增加橡皮擦尺寸 - 支持极小/小/中/大尺寸\n• 修改已知问题 - 提升应用稳定性和可维护性",
            color = LocalAppColors.current.textPrimary,
            fontSize = 14.sp,
            lineHeight = 22.sp
        )

        Spacer(Modifier.height(24.dp))

        Box(Modifier.fillMaxWidth().height(1.dp).background(LocalAppColors.current.divider))

        Spacer(Modifier.height(24.dp))

        // The remaining entries repeat the same pattern of date, heading, list and divider.
        Text(
            "2025年10月26日",
            color = LocalAppColors.current.textSecondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(8.dp))

        Text(
            "2.0.2 版本更新",
            color = LocalAppColors.current.accent,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(12.dp))

        Text(
            "• 智能适配屏幕方向 - 根据设备类型自动设置最佳显示方向\n• 优化缩略图性能 - 提升页面加载和切换速度\n• 修复颜色选择器崩溃问题 - 提升应用稳定性",
            color = LocalAppColors.current.textPrimary,
            fontSize = 14.sp,
            lineHeight = 22.sp
        )

        Spacer(Modifier.height(24.dp))

        Box(Modifier.fillMaxWidth().height(1.dp).background(LocalAppColors.current.divider))

        Spacer(Modifier.height(24.dp))

        Text(
            "2025年10月20日",
            color = LocalAppColors.current.textSecondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(8.dp))

        Text(
            "2.0.0 版本更新",
            color = LocalAppColors.current.accent,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(12.dp))

        // The last entry ends the column with no trailing spacer or divider, so only the bottom
        // padding sets the space below it.
        Text(
            "• 全新架构升级\n• 重构分享功能\n• 优化用户体验",
            color = LocalAppColors.current.textPrimary,
            fontSize = 14.sp,
            lineHeight = 22.sp
        )
    }
}
