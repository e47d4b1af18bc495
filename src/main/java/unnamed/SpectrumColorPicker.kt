/*
 * Draws a hue-by-brightness spectrum and a ring indicator over it, and reports the color under a
 * drag or tap. The canvas's measured size, learned at layout, is what triggers building the
 * spectrum bitmap and placing the indicator with colorToPosition. Gestures go through
 * updateFromPosition, which clamps the point, moves the indicator and maps x to hue and y to value
 * at full saturation. colorToPosition is the inverse mapping and ignores saturation. Each bitmap
 * is recycled when a new one replaces it or the picker leaves the composition.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

@Composable
fun SpectrumColorPicker(
    color: Color,
    onColorSelected: (Color) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stays Unspecified until the first layout pass, so nothing is drawn before the canvas has a
    // size.
    var spectrumSize by remember { mutableStateOf(Size.Unspecified) }
    // Keyed on color and size, so a new color from the caller moves the indicator, while drags
    // only write it locally until a key changes.
    var indicatorPosition by remember(color, spectrumSize) {
        mutableStateOf(
            if (spectrumSize != Size.Unspecified) colorToPosition(color, spectrumSize) else Offset.Unspecified
        )
    }

    // Generate spectrum bitmap when size changes
    val pickerBitmap = remember(spectrumSize) {
        if (spectrumSize != Size.Unspecified) {
            val width = spectrumSize.width.toInt()
            val height = spectrumSize.height.toInt()

            // Render at half resolution, at least 200 px per side
            val bitmapWidth = maxOf(width / 2, 200)
            // A 1000 by 300 canvas gives a 500 by 200 bitmap; the floor of 200 can make the bitmap
            // larger than a small canvas, and scaling brings it back to the canvas size.
            val bitmapHeight = maxOf(height / 2, 200)

            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)

            val pixels = IntArray(bitmapWidth * bitmapHeight)
            // Columns cover hue from 0 up to just under 360; with 500 columns each step is 0.72
            // degrees and the last column is 359.28.
            val hueStep = 360f / bitmapWidth
            val valueStep = 1f / bitmapHeight

            for (y in 0 until bitmapHeight) {
                // Row 0 has value 1 (brightest), and the bottom row comes close to 0 without
                // reaching it.
                val value = 1f - y * valueStep
                for (x in 0 until bitmapWidth) {
                    val hue = x * hueStep
                    val hsv = floatArrayOf(hue, 1f, value)
                    // Pixels are stored row-major, so the row stride equals bitmapWidth.
                    pixels[y * bitmapWidth + x] = AndroidColor.HSVToColor(hsv)
                }
            }

            bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)

            // Scale bitmap to actual size if needed
            val scaledBitmap = if (width > 0 && height > 0 && (width != bitmapWidth || height != bitmapHeight)) {
                // The unscaled source is recycled only once a scaled copy exists; otherwise the
                // source itself is used.
                Bitmap.createScaledBitmap(bitmap, width, height, true)?.also {
                    bitmap.recycle()
                } ?: bitmap
            } else {
                // Reached when the sizes already match or a side is 0, in which case the
                // half-resolution bitmap is drawn unscaled.
                bitmap
            }

            scaledBitmap.asImageBitmap()
        } else {
            null
        }
    }

    // Release the spectrum bitmap when it is replaced or leaves the composition
    DisposableEffect(pickerBitmap) {
        // On a key change this runs with the previous bitmap, so the old one is recycled after its
        // replacement is built.
        onDispose { pickerBitmap?.asAndroidBitmap()?.recycle() }
    }

    Box(modifier = modifier.padding(16.dp)) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .onGloballyPositioned { coordinates ->
                    val newSize = coordinates.size.toSize()
                    // Writes state only when the size really changes, and then resets the
                    // indicator to the current color, dropping any dragged position.
                    if (spectrumSize != newSize) {
                        spectrumSize = newSize

                        // Find position based on current color
                        indicatorPosition = if (newSize != Size.Unspecified) {
                            colorToPosition(color, newSize)
                        } else {
                            Offset.Unspecified
                        }
                    }
                }
                .pointerInput(spectrumSize) {
                    // Keying on spectrumSize restarts the detector so the lambda reads the current
                    // size rather than the one from the first composition.
                    detectDragGestures { change, _ ->
                        change.consume()
                        // The pointer position is in canvas coordinates, the same space as the
                        // indicator and the bitmap.
                        updateFromPosition(
                            change.position,
                            spectrumSize,
                            { indicatorPosition = it },
                            onColorSelected
                        )
                    }
                }
                .pointerInput(spectrumSize) {
                    // Taps use the same mapping as drags, so a single tap selects a color without
                    // dragging.
                    detectTapGestures { tapOffset ->
                        updateFromPosition(
                            tapOffset,
                            spectrumSize,
                            { indicatorPosition = it },
                            onColorSelected
                        )
                    }
                }
        ) {
            // Drawn at the top-left; after scaling the bitmap is the same size as the canvas.
            pickerBitmap?.let { drawImage(it) }
        }

        // The indicator appears only once the size and position are both known.
        if (spectrumSize != Size.Unspecified && indicatorPosition != Offset.Unspecified) {
            val density = LocalDensity.current
            // The indicator's pixel size is needed to center it on the selected point.
            val indicatorSize = remember(density) { with(density) { 24.dp.toPx() } }

            // Draw the indicator circle
            Canvas(
                modifier = Modifier
                    .offset {
                        // Shifts the 24 dp box so its center, not its corner, lands on
                        // indicatorPosition.
                        val halfIndicatorSize = indicatorSize / 2
                        IntOffset(
                            (indicatorPosition.x - halfIndicatorSize).toInt(),
                            (indicatorPosition.y - halfIndicatorSize).toInt()
                        )
                    }
                    .size(24.dp)
            ) {
                // Draw white outer circle for visibility
                drawCircle(
                    color = Color.White,
                    radius = 10.dp.toPx(),
                    style = Stroke(width = 3.dp.toPx())
                )

                // Draw black inner circle
                drawCircle(
                    color = Color.Black,
                    radius = 10.dp.toPx(),
                    style = Stroke(width = 1.dp.toPx())
                )
            }
        }
    }
}

fun colorToPosition(color: Color, size: Size): Offset {
    // A size of zero or below gives no position, which hides the indicator.
    if (size.width <= 0f || size.height <= 0f) {
        return Offset.Unspecified
    }
    val colorHsv = FloatArray(3)
    // Saturation is discarded, so every color with the same hue and value lands on the same point.
    AndroidColor.colorToHSV(color.toArgb(), colorHsv)

    // Hue maps to x, inverted value maps to y
    val hueFraction = (colorHsv[0] / 360f).coerceIn(0f, 1f)
    val x = (size.width * hueFraction).coerceIn(0f, size.width)
    val valueFraction = (1f - colorHsv[2]).coerceIn(0f, 1f)
    // With hue 180 and value 0.5 on a 400 by 200 canvas, x is 200 and y is 100.
    return Offset(x, (size.height * valueFraction).coerceIn(0f, size.height))
}

fun updateFromPosition(
    position: Offset,
    size: Size,
    onPositionChanged: (Offset) -> Unit,
    onColorSelected: (Color) -> Unit
) {
    // Make sure position is within bounds
    val clamped = Offset(
        position.x.coerceIn(0f, size.width),
        position.y.coerceIn(0f, size.height)
    )
    // The indicator moves before the color is reported, and both use the clamped point.
    onPositionChanged(clamped)

    // Convert position to HSV
    val hue = (clamped.x / size.width * 360f).coerceIn(0f, 360f)
    val saturation = 1f // Full saturation
    // On a 200-high canvas, y = 50 gives 1 − 50 / 200 = 0.75, so lower points are darker.
    val value = (1f - clamped.y / size.height).coerceIn(0f, 1f) // Inverted y axis

    // Convert HSV to RGB
    val hsv = floatArrayOf(hue, saturation, value)
    // HSVToColor without an alpha argument returns an opaque ARGB int, which Color wraps as a
    // Compose color.
    val selectedColor = AndroidColor.HSVToColor(hsv)
    onColorSelected(Color(selectedColor))
}
