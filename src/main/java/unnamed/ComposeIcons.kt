/*
 * Draws an icon from a vector or from any painter as a Box that paints it scaled to fit. By
 * default it tints with the current content colour, and it adds image semantics only when a
 * description is given. ImageVectorIcon only wraps its vector in a remembered painter and hands
 * off to PainterIcon. PainterIcon builds three pieces (an optional SRC_IN colour filter, a
 * fallback size for painters with no usable intrinsic size, and a semantics modifier) and chains
 * them after the caller's modifier.
 */
package unnamed

import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor as LocalContentTint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun ImageVectorIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentTint.current
) {
    PainterIcon(
        painter = rememberVectorPainter(imageVector),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

@Composable
fun PainterIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentTint.current
) {
    // Color.Unspecified turns tinting off. Otherwise SRC_IN keeps the painter's alpha shape and
    // replaces its colour with the tint.
    val colorFilter = if (tint == Color.Unspecified) {
        null
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // BlendModeColorFilter needs API 29 (Q), so older devices get the PorterDuff filter with
        // the same SRC_IN mode.
        BlendModeColorFilter(tint.toArgb(), android.graphics.BlendMode.SRC_IN).asComposeColorFilter()
    } else {
        PorterDuffColorFilter(
            /* color = */ tint.toArgb(),
            /* mode = */ PorterDuff.Mode.SRC_IN
        ).asComposeColorFilter()
    }

    // Painters without a usable intrinsic size fall back to the default size
    val size= painter.intrinsicSize
    // && binds tighter than ||, so the fallback applies when the size is Unspecified or when both
    // dimensions are infinite. A painter with width 24 and infinite height gets no default size.
    val sizeModifier= if (size==Size.Unspecified||size.width.isInfinite()&&size.height.isInfinite()){
        defaultPaddingModifier
    }else{
        Modifier
    }

    // With a null description no semantics are added, so accessibility services treat the icon as
    // decorative.
    val semanticsModifier= if (contentDescription!=null){
        Modifier.semantics{
            this.contentDescription=contentDescription
            this.role=Role.Image
        }
    }else{
        Modifier
    }

    // The caller's modifier comes first, so any size it sets constrains the default size that
    // follows. The paint step fills whatever bounds result.
    Box(
        modifier= modifier
            .then(sizeModifier)
            .paint(
                painter = painter,
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter
            )
            .then(semanticsModifier)
    )
}

/**
 * Built once at top level and shared by every icon that needs the fallback size.
 */
private val defaultPaddingModifier=Modifier.size(DimenConstants.smallSize.dp)
