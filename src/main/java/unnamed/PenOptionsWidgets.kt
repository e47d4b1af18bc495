package unnamed

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

// The pen options' parts (CardContentLambda), each sending its choice as an EditorAction.

/** A line in the pen's colour and width (erasing draws it grey). */
@Composable
fun PenPreview(size: Float, color: Int, selectedIndex: Int, toolType: Int) {
    Canvas(Modifier.fillMaxWidth().height(40.dp)) {
        drawLine(
            if (toolType == 2) Color.LightGray else Color(color),
            Offset(16f, center.y), Offset(this.size.width - 16f, center.y),
            strokeWidth = size.coerceAtMost(this.size.height), cap = StrokeCap.Round,
        )
    }
}

/** The pen's width, 1 to 100. */
@Composable
fun ColorButton(size: Float, onSizeChange: (Float) -> Unit) {
    Text("粗细 ${size.toInt()}")
    Slider(size, onSizeChange, valueRange = 1f..100f)
}

/** The pen's opacity in four steps of its colour. */
@Composable
fun ColorPalette(selectedIndex: Int, color: Int, onAlphaSelect: (Int) -> Unit) {
    Row {
        for (alpha in listOf(255, 192, 128, 64)) {
            TextButton({ onAlphaSelect(alpha) }) { Text("${alpha * 100 / 255}%", color = Color(color).copy(alpha = alpha / 255f)) }
        }
    }
}

/** The favourite colours: a tap picks one, a long press edits it in the colour picker; + adds one. */
@Composable
fun ColorSwatches(currentColor: Int, colors: List<Int>, onSelect: (Int) -> Unit, onEdit: (Int) -> Unit, onAdd: () -> Unit) =
    FavoriteColorList(colors, currentColor, onSelect, onEdit, onAdd, Modifier)

class SizeChangedHandler(private val onSelect: (EditorAction) -> Unit) : (Float) -> Unit {
    override fun invoke(size: Float) = onSelect(EditorAction.ToolAction.SetPenSize(size))
}

/** The swatches' add: a new colour from the colour picker, for members (the multi-colour brush). */
class SwatchSecondaryAction(val context: Context, val onSelect: (EditorAction) -> Unit) : () -> Unit {
    override fun invoke() {
        if (!VipFeatureManager.checkAndPrompt(context, VipFeature.MULTI_COLOR_BRUSH)) return
        onSelect(EditorAction.ColorPickerAction.OpenColorPicker)
    }
}
