/*
 * Lays out a two-pane color editor in which every picker reports colors upward as ARGB Ints
 * through onColorChange. The left half shows a tab row and the picker for the current tab. The
 * right half shows a preview with confirm and cancel buttons, the favorites list and an alpha
 * slider. The alpha slider splits currentColor into an opaque color to display and an alpha value,
 * then recombines them on each change. The screen holds no color state, so every displayed value
 * comes from the caller's parameters and changes only when the caller recomposes with new ones.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

@Composable
fun SizeSlider(value: Float, color: Color, onValueChange: (Float) -> Unit, thumbSize: Long, modifier: Modifier = Modifier) {
  Surface(modifier = modifier, shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surface, tonalElevation = 2.dp) {
    AlphaSlider(value, color, onValueChange, thumbSize, Modifier.padding(12.dp))
  }
}

@Composable
fun FavoriteColorsRow(favoriteColors: List<Int>, selectedColor: Int, onColorClick: (Int) -> Unit, onColorLongClick: (Int) -> Unit, onAddFavorite: () -> Unit, modifier: Modifier = Modifier) {
  Surface(modifier = modifier, shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surface, tonalElevation = 2.dp) {
    Column(modifier = Modifier.padding(12.dp)) {
      Text("常用颜色", modifier = Modifier.padding(bottom = 8.dp), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
      FavoriteColorList(colors = favoriteColors, selected = selectedColor, onClick = onColorClick, onLongClick = onColorLongClick, onAdd = onAddFavorite, modifier = Modifier.fillMaxWidth())
    }
  }
}

@Composable
fun SettingsScreen(currentTab: ColorPickerTab, currentColor: Color, selectedIndex: Int?, fallbackIndex: Int, favoriteColors: List<Int>, sizes: SliderSizes, config: ColorPickerConfig, onTabSwitch: (ColorPickerTab) -> Unit, onColorChange: (Int) -> Unit, onFavoriteColorClick: (Int) -> Unit, onFavoriteColorLongClick: (Int) -> Unit, onAddFavorite: () -> Unit, onConfirm: () -> Unit, onCancel: () -> Unit, modifier: Modifier = Modifier) {
  Row(modifier = modifier) {
    // Each column has weight 0.5, so the two panes split the row width equally.
    Column(modifier = Modifier.weight(0.5F).fillMaxHeight()) {
      ColorPickerTabRow(currentTab, onTabSwitch)
      // Weight 1 gives the picker all the column height left below the tab row.
      Box(modifier = Modifier.weight(1.0F).fillMaxWidth()) {
        // When selectedIndex is null, the grid highlights fallbackIndex instead.
        if (currentTab == ColorPickerTab.GRID) ColorGrid(sizes.gridSize, selectedIndex ?: fallbackIndex, onColorChange, Modifier.fillMaxSize())
        if (currentTab == ColorPickerTab.SPECTRUM) {
          // Keying remember on onColorChange keeps the same adapter lambda across recompositions
          // until the callback itself changes. The adapter converts the picker's Color into the
          // ARGB Int that onColorChange expects.
          val onSpectrumColorClick = remember(onColorChange) { { it: Color -> onColorChange(it.toArgb()) } }
          SpectrumColorPicker(currentColor, onSpectrumColorClick, Modifier.fillMaxSize())
        }
        // The slider picker uses the same Color-to-ARGB adapter. It scrolls vertically in case its
        // sliders are taller than the pane.
        if (currentTab == ColorPickerTab.SLIDER) ColorSlider(currentColor, remember(onColorChange) { { it: Color -> onColorChange(it.toArgb()) } }, sizes.sliderSize, sizes.thumbSize, config, Modifier.fillMaxSize().verticalScroll(rememberScrollState()))
      }
    }
    Column(modifier = Modifier.weight(0.5F).fillMaxHeight().verticalScroll(rememberScrollState()).padding(start = 12.dp, end = 8.dp)) {
      ActionButtons(color = currentColor, onConfirm = onConfirm, onCancel = onCancel, modifier = Modifier.fillMaxWidth())
      Spacer(modifier = Modifier.height(8.dp))
      // Favorites get the same selectedIndex-or-fallback value as the grid.
      FavoriteColorsRow(favoriteColors = favoriteColors, selectedColor = selectedIndex ?: fallbackIndex, onColorClick = onFavoriteColorClick, onColorLongClick = onFavoriteColorLongClick, onAddFavorite = onAddFavorite, modifier = Modifier.fillMaxWidth())
      Spacer(modifier = Modifier.height(8.dp))
      val alpha = currentColor.alpha
      // The lambda must be keyed on currentColor as well as onColorChange, or it would apply the
      // new alpha to an earlier color. For example, with opaque red as currentColor, dragging to
      // 0.5 sends red at half alpha as an ARGB Int. The slider track is drawn with the color
      // forced opaque.
      SizeSlider(value = alpha, color = currentColor.copy(alpha = 1.0F), onValueChange = remember(onColorChange, currentColor) { { it: Float -> onColorChange(currentColor.copy(alpha = it).toArgb()) } }, thumbSize = sizes.thumbSize, modifier = Modifier.fillMaxWidth())
    }
  }
}

@Composable
fun ActionButtons(color: Color, onConfirm: () -> Unit, onCancel: () -> Unit, modifier: Modifier = Modifier) {
  Surface(modifier = modifier, shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surface, tonalElevation = 2.dp) {
    Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      // Preview swatch of the current color
      Box(modifier = Modifier.background(color, RoundedCornerShape(8.dp)).height(48.dp).width(60.dp))
      // The weighted spacer pushes both buttons to the end of the row and leaves the swatch at the
      // start.
      Spacer(modifier = Modifier.weight(1.0F))
      OutlinedButton(onClick = onCancel, modifier = Modifier.width(80.dp)) { Text("取消") }
      Button(onClick = onConfirm, modifier = Modifier.width(80.dp)) { Text("确定") }
    }
  }
}
