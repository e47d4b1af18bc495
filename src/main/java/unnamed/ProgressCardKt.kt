/*
 * Draws a fixed 120dp progress badge: two translucent concentric circles on a Canvas, with a
 * shadowed circular badge in the middle that always reads "100%". The ring, label and badge
 * colours are chosen from the luminance of the color argument, an ARGB int, and are recomputed
 * only when that argument changes.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils

@Composable
fun showProgress(color: Int = -16777216, modifier: Modifier = Modifier) {
    val outerRadius = 60f
    val innerRadius = 40f
    // Ring, label and badge colours are picked to contrast with the luminance of the given colour
    val ringColor = remember(color) {
        // Luminance above 0.5 counts as light. A colour of luminance 0.8 gives a black ring, a
        // white label and the dark badge, while 0.2 gives a white ring, a dark grey label and the
        // light badge.
        if (ColorUtils.calculateLuminance(color) > 0.5) Color.Black else Color.White
    }
    val textColor = remember(color) {
        if (ColorUtils.calculateLuminance(color) > 0.5) Color.White else Color(0xFF333333)
    }
    val badgeColor = remember(color) {
        // The alpha in these literals is replaced by the 0.9 alpha applied in the background call.
        Color(if (ColorUtils.calculateLuminance(color) > 0.5) 0xDD353033 else 0xDDFFFFFF)
    }
    Box(modifier = modifier.size(120.dp), contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = remember<DrawScope.() -> Unit>(ringColor, outerRadius, innerRadius) {
                {
                    // Radii are dp values that density scales to pixels. Outer radius 60 gives a
                    // 120dp circle that fills the box, and inner radius 40 gives an 80dp circle,
                    // twice the 40dp badge.
                    drawCircle(color = ringColor.copy(alpha = 0.15f), radius = density * outerRadius)
                    drawCircle(color = ringColor.copy(alpha = 0.25f), radius = density * innerRadius)
                }
            }
        )
        Box(
            modifier = Modifier
                .size(innerRadius.dp)
                .shadow(4.dp, CircleShape)
                .background(badgeColor.copy(alpha = 0.9f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "100%",
                color = textColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
