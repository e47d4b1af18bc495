/*
 * Stateless feedback form drawn inside a card. The caller owns content, contact and isSubmitting.
 * Each edit goes out through onContentChange or onContactChange and is shown again only when the
 * caller passes the new value back in. The counter shows the length against 500 and changes colour
 * near that mark, but this composable does not cut text at 500. Taps on the button go to
 * onSubmitClick, and the button's enabled state hangs on isSubmitting and the content.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The modifier parameter is applied only to the outer Card; every inner element starts from a
 * fresh Modifier, so caller padding or size does not reach the fields.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackScreen(
    content: String,
    contact: String,
    onContentChange: (String) -> Unit,
    onContactChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
    isSubmitting: Boolean,
    modifier: Modifier = Modifier,
) {
    // String.length counts UTF-16 units, so a character outside the basic plane, such as many
    // emoji, adds 2 to the count.
    val length = content.length
    // 字数统计颜色：接近上限时变为橙色、红色
    val counterColor = when {
        // Lengths above 480 are red and those from 451 to 480 are orange. So 450 keeps the faded
        // default colour, 451 turns orange and 481 turns red.
        length > 480 -> Color.Red
        length > 450 -> Color(0xFFFF9800)
        else -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
    }
    // 创建底色
    val cardColorIos = MaterialTheme.colorScheme.surface
    // The shadow comes from the modifier with the same 12dp shape, and the card's own elevation is
    // 0, so only one shadow is drawn. clip = false lets that shadow spread outside the card
    // bounds.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(12.dp), clip = false),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = cardColorIos),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // spacedBy(16.dp) puts 16dp between every pair of children, and Spacer elements count as
        // children too.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp), // 20，四周留白（文字和输入框的缩进）
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 标题区域
            Text(
                text = "💌",
                fontSize = 32.sp
            )
            // Color is rebuilt from the theme colour's packed value, which gives the same colour
            // as passing onSurface directly.
            Text(
                text = "说说您的想法吧",
                color = Color(MaterialTheme.colorScheme.onSurface.value),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // 副标题
            Text(
                text = "我们会认真看每一条",
                color = Color(MaterialTheme.colorScheme.onSurfaceVariant.value),
                fontSize = 14.sp
            )
            // Because of spacedBy, this 4dp spacer sits between two 16dp gaps, so subtitle and
            // input end up 36dp apart instead of 16dp.
            Spacer(modifier = Modifier.height(4.dp)) //  间距

            // 意见输入区域
            OutlinedTextField(
                value = content,
                onValueChange = onContentChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                placeholder = { Text("请输入您的意见或建议") },
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f),
                ),
            )
            // 字数统计
            Text(
                text = "${length}/500 字",
                modifier = Modifier.align(Alignment.End),
                color = counterColor,
                fontSize = 12.sp,
            )
            // 分隔线
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f),
            )

            // 联系方式输入区域
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The inner column uses 8dp spacing, so the label, contact field and hint sit
                // closer together than the outer 16dp rhythm.
                Text(
                    text = "📧 留个联系方式？(可选)",
                    color = Color(MaterialTheme.colorScheme.onSurface.value),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // singleLine keeps the contact field to one line, unlike the fixed 200dp content
                // field above.
                OutlinedTextField(
                    value = contact,
                    onValueChange = onContactChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("手机号或邮箱") },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f),
                    ),
                )
                // This hint uses alpha 0.7 on onSurfaceVariant, while the counter's default colour
                // uses 0.6.
                Text(
                    text = "遇到问题时我们能联系您",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                )
            }
            // The button below is enabled only while isSubmitting is false and content still has
            // text after trim(). Content "   " trims to empty and stays disabled, and taps during
            // a submission are ignored.
            Spacer(modifier = Modifier.height(4.dp))
            //  提交反馈按钮
            Button(
                onClick = onSubmitClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSubmitting && content.trim().isNotEmpty(),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f),
                    disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                ),
                contentPadding = PaddingValues(vertical = 14.dp), // 按钮内上下留白
            ) {
                // The label follows isSubmitting alone; whitespace-only content disables the
                // button but keeps the normal label.
                Text(if (isSubmitting) "提交中…" else "提交")
            }
        }
    }
}
