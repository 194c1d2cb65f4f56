/*
 * Lays out one workspace entry: a folder or file icon, the name with an optional one-line summary,
 * an optional badge and buttons, and a chevron, with the item's nested content below. Three
 * MutableState flags are involved. The row's buttons toggle expandedState and collapsedState,
 * while expanded drives both the chevron and the nested content's visibility. The row only reads
 * expanded, so whether a button press shows or hides anything depends on how the caller ties these
 * states together.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColors

/**
 * At most one toggle button appears: expandable wins, and collapsible is checked only when
 * expandable is false. contentLambda is passed through to the icon and content helpers.
 */
@Composable
private fun WorkspaceItemRow(
    isDirectory: Boolean,
    item: FrameworkItem,
    onItemAction: ((FrameworkItem) -> Unit)?,
    itemKey: String,
    expandable: Boolean,
    collapsible: Boolean,
    contentLambda: StringResources,
    expandedState: MutableState<Boolean>,
    collapsedState: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
    onExpand: (FrameworkItem) -> Unit,
    onCollapse: (FrameworkItem) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(AppTheme.Spacing.medium)
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = if (isDirectory) Icons.Outlined.Folder else Icons.Outlined.Description,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (isDirectory) AppTheme.Colors.folderIcon else AppTheme.Colors.fileIcon
            )

            Spacer(Modifier.width(AppTheme.Spacing.small))

            // weight(1f) gives the text column all space left after the icon and trailing
            // controls, so a long name wraps instead of pushing the buttons off the row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = item.name,
                    color = ThemeColors.ThemeColorsHelper.textPrimary(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                val summary = item.summary
                // The summary is capped at one line and left out when blank, so rows without a
                // summary stay one line tall.
                if (!summary.isBlank()) {
                    Text(
                        text = summary,
                        color = ThemeColors.ThemeColorsHelper.textSecondary(),
                        fontSize = 12.sp,
                        maxLines = 1,
                    )
                }
            }

            // The badge background is the badge colour at 10% alpha. Its content comes from
            // WorkspaceItemBadge, and a 4 dp gap separates it from the buttons that follow.
            if (item.isWowBlue) {
                Surface(
                    shape = RoundedCornerShape(AppTheme.Shapes.small),
                    color = AppTheme.Colors.badge.copy(alpha = 0.1f),
                    content = WorkspaceItemBadge.content
                )
                Spacer(Modifier.width(4.dp))
            }

            // Directories never get the action button, even with a callback. A null callback hides
            // it for files too.
            if(onItemAction != null && !isDirectory) {
                // The click lambda is cached and rebuilt only when the callback, key or item
                // changes, so the button gets a stable onClick across recompositions.
                val onClickReg = remember(onItemAction, itemKey, item) {
                    { onItemAction(item) }
                }
                IconButton(
                    onClick = onClickReg,
                    modifier = Modifier.size(28.dp)
                ) {
                    WorkspaceItemActionIcon(contentLambda)
                }
            }
            if (expandable) {
                // This remember has no keys, so the cached lambda keeps the expandedState object
                // from the first composition even if a different one is passed later.
                val onClickReg = remember {
                    { expandedState.value = !expandedState.value }
                }
                IconButton(
                    onClick = onClickReg,
                    modifier = Modifier.size(28.dp)
                ) {
                    WorkspaceExpandableIcon(contentLambda)
                }
            } else if (collapsible) {
                // Same keyless caching as above, holding on to the first collapsedState object.
                val onClickReg = remember {
                    { collapsedState.value = !collapsedState.value }
                }
                IconButton(
                    onClick = onClickReg,
                    modifier = Modifier.size(28.dp)
                ) {
                    WorkspaceCollapsibleIcon(contentLambda)
                }
            }
            // The chevron is only an indicator with no click handler. It follows expanded, not
            // expandedState or collapsedState.
            Icon(
                imageVector = if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = ThemeColors.ThemeColorsHelper.textSecondary()
            )
        }
        // Nested content animates in and out with expanded. Once the exit animation ends,
        // WorkspaceItemsContent leaves composition.
        AnimatedVisibility(
            visible = expanded.value
        ) {
            WorkspaceItemsContent(isDirectory, item, onExpand, onCollapse, onItemAction, contentLambda)
        }
    }
}
