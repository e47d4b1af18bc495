/*
 * Draws a guided tour over the screen. A dimmed scrim has a rounded hole around the current
 * stage's anchor, and a card describes the stage with a button to advance. AnimatedStage picks the
 * anchor from StageAnchors and pads it by 12dp. It passes the result to HighlightOverlay, which
 * cuts the hole, and to StageFooter, which puts the card on the half of the screen away from the
 * hole. The stages list fixes the step numbering: ENTRY shares step one with DRAWER, and COMPLETED
 * draws nothing. Moving to the next stage is left to the caller's onNext.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.geometry.Rect

/**
 * Its size is the total shown in the card, and indexOf gives the zero-based step; ENTRY and
 * COMPLETED are not listed and are mapped in StageFooter.
 */
val stages = listOf(
    HomeSection.DRAWER,
    HomeSection.PAGE,
    HomeSection.FILE,
    HomeSection.SAVE,
)

@Composable
fun AnimatedStage(
    visible: Boolean,
    stage: HomeSection,
    anchors: StageAnchors,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before AnimatedVisibility means no fade-out plays for COMPLETED, so the overlay
    // disappears at once.
    if (stage == HomeSection.COMPLETED) return
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        val density = LocalDensity.current
        // Rebuilt only when stage or anchors change. A missing anchor gives null, which leaves the
        // scrim without a hole and keeps the card at the bottom.
        val highlight = remember(stage, anchors) {
            val source = when (stage) {
                HomeSection.ENTRY -> anchors.entry
                HomeSection.DRAWER -> anchors.byStage[HomeSection.DRAWER]
                HomeSection.PAGE -> anchors.byStage[HomeSection.PAGE]
                HomeSection.FILE -> anchors.byStage[HomeSection.FILE]
                HomeSection.SAVE -> anchors.byStage[HomeSection.SAVE]
                HomeSection.COMPLETED -> null
            }
            source?.let {
                // Grows each side by 12dp in pixels: at density 2, an anchor spanning 100..200 px
                // becomes 76..224 px.
                val pad = with(density) { 12.dp.toPx() }
                val expanded = Rect(
                    left = it.left - pad,
                    top = it.top - pad,
                    right = it.right + pad,
                    bottom = it.bottom + pad,
                )
                HighlightInfo(
                    expandedRect = expanded,
                    anchorRect = it,
                )
            }
        }

        // The empty tap handler makes this full-size layer absorb taps, so they do not reach the
        // content beneath while a stage is shown.
        Box(
            modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .pointerInput(Unit) { detectTapGestures { } },
        ) {
            HighlightOverlay(
                rect = highlight?.expandedRect,
            )
            StageFooter(
                stage = stage,
                highlight = highlight,
                onNext = onNext,
            )
        }
    }
}

@Composable
fun FadeScrim(
    visible: Boolean,
    modifier: Modifier,
    topColor: Color,
    bottomColor: Color,
) {
    Canvas(modifier) {
        // When not visible, the Canvas still takes its modifier's space but draws nothing. The
        // gradient runs from topColor at y=0 to bottomColor at the bottom edge.
        if (visible) {
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(topColor, bottomColor),
                    endY = size.height,
                ),
            )
        }
    }
}

@Composable
fun BoxScope.HighlightOverlay(
    rect: Rect?,
) {
    val scrimColor = Color.Black.copy(alpha = 0.55f)
    Box(
        Modifier
            .fillMaxSize()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
    ) {
        Canvas(Modifier.fillMaxSize()) {
            drawRect(scrimColor)
            if (rect != null) {
                // Cut the highlighted area out of the scrim
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(rect.left, rect.top),
                    size = Size(rect.right - rect.left, rect.bottom - rect.top),
                    cornerRadius = CornerRadius(12.dp.toPx()),
                    blendMode = BlendMode.Clear,
                )
            }
        }
    }
}

@Composable
fun BoxScope.StageFooter(
    stage: HomeSection,
    highlight: HighlightInfo?,
    onNext: () -> Unit,
) {
    // COMPLETED maps to empty title and subtitle.
    val texts = remember(stage) {
        when (stage) {
            HomeSection.ENTRY -> "顶部工具栏" to "常用功能集中在此"
            HomeSection.DRAWER -> "抽屉栏" to "快速展开常用工具"
            HomeSection.PAGE -> "画板设置" to "切换网格与画布参数"
            HomeSection.FILE -> "文件列表" to "管理并切换白板文件"
            HomeSection.SAVE -> "保存文件" to "一键保存当前画布"
            HomeSection.COMPLETED -> "" to ""
        }
    }
    // The entry stage is counted as the first step
    val shownStage = if (stage == HomeSection.ENTRY) HomeSection.DRAWER else stage
    // Zero-based position in stages: PAGE gives 1, so the header reads step 2 of 4. A stage not in
    // the list, such as COMPLETED, falls back to the last step, 3.
    val step = stages.indexOf(shownStage).let { if (it < 0) stages.size - 1 else it }
    val total = stages.size
    // Only SAVE gets the finishing label; ENTRY is shown as DRAWER, so it gets the next label.
    val actionLabel = if (shownStage == HomeSection.SAVE) "完成" else "下一步"
    val cardColor = Color(0xFF24262A)
    val borderColor = Color.White.copy(alpha = 0.2f)
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The card moves to the top when the hole starts below mid-screen: with maxHeight 2000px,
        // a top of 1200 exceeds 1000. With no highlight, the card stays at the bottom.
        val showAbove = highlight != null && highlight.expandedRect.top > constraints.maxHeight / 2f
        Box(
            Modifier
                .align(if (showAbove) Alignment.TopCenter else Alignment.BottomCenter)
                .padding(16.dp)
                .background(cardColor, RoundedCornerShape(16.dp))
                .border(1.dp, borderColor, RoundedCornerShape(16.dp)),
        ) {
            // The step data goes to ToolbarItemComposable, and its returned function is invoked at
            // once.
            ToolbarItemComposable(step, total, texts.first, texts.second, actionLabel, onNext, 0)()
        }
    }
}

@Composable
fun StepHeader(
    stepIndex: Int,
    stepCount: Int,
    title: String,
    subtitle: String,
    actionLabel: String,
    onAction: () -> Unit,
) {
    Column(
        Modifier.padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // stepIndex is zero-based, so 0 with stepCount 4 shows 步骤 1/4.
        Text(
            text = "步骤 ${stepIndex + 1}/$stepCount",
            color = Color(0xFF9CA3AE),
            style = MaterialTheme.typography.labelMedium,
        )
        Text(
            text = title,
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            text = subtitle,
            color = Color(0xFFE5E7EB),
            lineHeight = 20.sp,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            Button(
                onClick = onAction,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CD37D)),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
            ) {
                Text(text = actionLabel)
            }
        }
    }
}
