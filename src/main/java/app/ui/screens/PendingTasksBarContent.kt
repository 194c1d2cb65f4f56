/*
 * Draws a one-line bar that summarises pending tasks. It shows an icon, a count label, a shortened
 * preview of the first task's text and a "+n" tag for the remaining tasks. A close button at the
 * end runs the click callback given to the constructor.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.PendingActions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agent.chat.PendingTask
import app.theme.ThemeColors2
import app.theme.Dimens

class PendingTasksBarContent(
    private val tasks: List<PendingTask>,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke(): Unit {
        val tasks = this.tasks
        Row(
            modifier = Modifier.padding(horizontal = Dimens.contentPadding, vertical = Dimens.contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks this icon as decorative for accessibility services.
            Icon(
                imageVector = Icons.Outlined.PendingActions,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ThemeColors2.accentColor()
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Uses the total count, including the task previewed next.
            Text(
                text = "待办 (" + tasks.size + ")",
                color = ThemeColors2.accentColor(),
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(modifier = Modifier.width(8.dp))
            // first() throws NoSuchElementException on an empty list, so this content needs at
            // least one task.
            val taskText = tasks.first().text
            // Keeps 25 characters and adds an ellipsis only when text was cut: a 30-character task
            // shows 25 plus the ellipsis, while a 25-character task shows unchanged. The weight
            // without fill takes at most the leftover width, so the tag and button stay on screen.
            Text(
                text = taskText.take(25) + (if (taskText.length > 25) "\u2026" else ""),
                modifier = Modifier.weight(1f, false),
                color = ThemeColors2.secondaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1
            )
            // With 4 tasks this shows " +3", since the first one is already previewed.
            if (tasks.size > 1) {
                Text(
                    text = " +" + (tasks.size - 1),
                    color = ThemeColors2.secondaryTextColor(),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The button calls the constructor's callback directly, with no local handling.
            val pendingOnClick = this@PendingTasksBarContent.onClick
            IconButton(
                onClick = pendingOnClick,
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = ThemeColors2.secondaryTextColor()
                )
            }
        }
    }
}
