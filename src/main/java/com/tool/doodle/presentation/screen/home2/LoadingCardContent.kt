/*
 * Lays out the body of the loading card: a small white spinner beside a white status line taken
 * from the DoodleState's system message.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import unnamed.DoodleState

@Composable
internal fun LoadingCardContent(owner: DoodleState) {
    // 16 dp padding inside the card and 12 dp between the spinner and the text, with both children
    // centred vertically.
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner is indeterminate because no progress value is passed; 24 dp with a 2 dp
        // stroke keeps it near the height of the text.
        CircularProgressIndicator(
            strokeWidth = 2.dp,
            color = Color.White,
            modifier = Modifier.size(24.dp),
        )
        // If owner.system.message is an empty string, the fixed placeholder text is shown instead,
        // so the label is never blank.
        Text(
            text = owner.system.message.ifEmpty { "处理中..." },
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
