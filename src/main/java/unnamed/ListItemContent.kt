/*
 * Renders a lazy-list header row for one file group. It shows the group name and its file count
 * with 16dp horizontal and 8dp vertical padding.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ListItemContent(private val group: FileGroup) {
        @Composable
        operator fun LazyItemScope.invoke() {
            ItemCountLabel(group.name, group.files.size, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
    }
