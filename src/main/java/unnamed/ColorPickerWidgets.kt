/*
 * Stateless Compose parts of the colour picker: each takes the current value and reports changes
 * through callbacks, so the picked colour lives with the caller. ColorGrid and FavoriteColorList
 * work on ARGB ints, while ColorSlider and AlphaSlider work on Compose Color and 0–1 floats.
 * SliderSizes and ColorPickerConfig carry the sizes and spacing in.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// The colour picker's parts that SettingsScreen (the picker's body) places, and their sizes.

/** A grid cell's and a slider track's size, and the slider thumb's size in dp. */
data class SliderSizes(val gridSize: Dp, val sliderSize: Dp, val thumbSize: Long)

/** The labels' size and the gap between the sliders. */
data class ColorPickerConfig(val fontSize: TextUnit, val spacing: Dp)

@Composable
fun ColorPickerTabRow(currentTab: ColorPickerTab, onTabSwitch: (ColorPickerTab) -> Unit) {
    /**
     * TabRow's selected index is the enum ordinal, so the enum order GRID, SPECTRUM, SLIDER has to
     * match the label list below.
     */
    TabRow(currentTab.ordinal) {
        // zip pairs each tab with the label at the same position and stops at the shorter list, so
        // a new enum value gets no tab until a label is added.
        for ((tab, label) in ColorPickerTab.values().zip(listOf("网格", "光谱", "滑块"))) {
            Tab(tab == currentTab, { onTabSwitch(tab) }, text = { Text(label) })
        }
    }
}

/** Twelve hues in four shades each, then greys; the selected colour is ticked. */
@Composable
fun ColorGrid(cellSize: Dp, selected: Int, onColorChange: (Int) -> Unit, modifier: Modifier) {
    // Hues step by 30°, giving 12. Each hue gets four shades: full, paler (saturation 0.6), and
    // darker (value 0.7, then 0.4). That makes 48 colours, and the four greys bring it to 52. The
    // grey literals are Long, and toInt keeps their ARGB bits, so 0xFF000000 becomes a negative
    // Int.
    val colors = (0 until 12).flatMap { h ->
        listOf(1f to 1f, 0.6f to 1f, 1f to 0.7f, 1f to 0.4f).map { (s, v) -> Color.hsv(h * 30f, s, v).toArgb() }
    } + listOf(0xFFFFFFFF, 0xFFC0C0C0, 0xFF808080, 0xFF000000).map { it.toInt() }
    // Adaptive fits as many columns of at least cellSize as the width allows.
    LazyVerticalGrid(GridCells.Adaptive(cellSize), modifier) {
        items(colors.size) { i ->
            val c = colors[i]
            // The cell shows its colour as the background, and a tap reports the ARGB int, which
            // is compared with selected to place the tick.
            TextButton({ onColorChange(c) }, Modifier.size(cellSize).background(Color(c), RoundedCornerShape(4.dp))) {
                // The tick uses the inverted colour with alpha forced to full, so it contrasts
                // with the cell: white inverts to transparent, then becomes opaque black, and
                // black gets a white tick.
                Text(if (c == selected) "✓" else " ", color = Color(c.inv() or 0xFF000000.toInt()))
            }
        }
    }
}

/** Red, green and blue from 0 to 255. */
@Composable
fun ColorSlider(color: Color, onColorChange: (Color) -> Unit, sliderSize: Dp, thumbSize: Long, config: ColorPickerConfig, modifier: Modifier) {
    Column(modifier, Arrangement.spacedBy(config.spacing)) {
        for ((label, channel) in listOf("R" to 0, "G" to 1, "B" to 2)) {
            // Rebuilt from the incoming colour on each pass, so a change starts from the current
            // colour and keeps the other two channels.
            val rgb = floatArrayOf(color.red, color.green, color.blue)
            // The label shows the channel on a 0–255 scale, truncated: 0.5 gives 127.
            Text("$label ${(rgb[channel] * 255).toInt()}", fontSize = config.fontSize)
            // Uses the Slider's default 0–1 range, which matches Color's channel floats.
            Slider(rgb[channel], {
                rgb[channel] = it
                // Only the moved channel is replaced and alpha comes from the given colour, so
                // these sliders never change the opacity.
                onColorChange(Color(rgb[0], rgb[1], rgb[2], color.alpha))
            })
        }
    }
}

/** The colour's opacity from 0 to 1, the track in the colour. */
@Composable
fun AlphaSlider(value: Float, color: Color, onValueChange: (Float) -> Unit, thumbSize: Long, modifier: Modifier) {
    Column(modifier) {
        // The value is 0–1, shown as a whole percent and truncated: 0.456 shows 45%.
        Text("透明度 ${(value * 100).toInt()}%")
        // The thumb and the active track take the colour itself, and the default 0–1 range matches
        // value.
        Slider(value, onValueChange, colors = SliderDefaults.colors(thumbColor = color, activeTrackColor = color))
    }
}

/** The favourites: a tap picks one, a long press removes it; + adds the colour shown. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavoriteColorList(colors: List<Int>, selected: Int, onClick: (Int) -> Unit, onLongClick: (Int) -> Unit, onAdd: () -> Unit, modifier: Modifier) {
    // Scrolls sideways, so any number of favourites fits in one row, with + after them.
    Row(modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(4.dp), Alignment.CenterVertically) {
        // A long press passes the index and a tap passes the colour, so removal targets one entry
        // even when a colour appears twice.
        colors.forEachIndexed { index, c ->
            Box(
                Modifier.size(32.dp).background(Color(c), CircleShape)
                    .combinedClickable(onLongClick = { onLongClick(index) }, onClick = { onClick(c) }),
                contentAlignment = Alignment.Center,
            ) { Text(if (c == selected) "✓" else " ", color = Color(c.inv() or 0xFF000000.toInt())) }
        }
        TextButton(onAdd) { Text("+") }
    }
}
