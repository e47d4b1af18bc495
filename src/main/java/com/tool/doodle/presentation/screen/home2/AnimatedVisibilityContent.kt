/*
 * Draws the loading card for an AnimatedVisibility block: a Card with 8 dp rounded corners, dark
 * grey at 70% opacity, whose body comes from LoadingCardContent with the same DoodleState. The
 * scope receiver only limits where it can be called.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import unnamed.DoodleState

// AnimatedVisibility 作用域内容
@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent(owner: DoodleState) {
    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.DarkGray.copy(alpha = 0.7f),
        ),
    ) {
        LoadingCardContent(owner)
    }
}
