/*
 * Shows the auto-update setting with a summary line and a trailing control picked from the
 * passed-in state flags. While isRunning is set, it also shows a progress bar. Nothing here
 * performs an install: the buttons only rewrite these MutableState values, and the row recomposes
 * from whatever values they hold.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.labelColor
import app.theme.Theme

@Composable
fun SystemUpdateRow(
    scope: CoroutineScope,
    viewModel: SettingsState,
    errorMessage: MutableState<String?>,
    isRunning: MutableState<Boolean>,
    isAvailable: MutableState<Boolean>,
    isFailed: MutableState<Boolean>,
    progress: MutableState<Float?>
) {
    Column {
        Row(
            modifier = Modifier.padding(Theme.Dimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Outlined.SystemUpdate,
                null,
                Modifier.size(24.dp),
                tint = Theme.Colors.accent
            )
            Spacer(Modifier.width(Theme.Dimens.iconSpacing))
            // weight(1f) lets the title and summary take the width left by the 24 dp icon and the
            // trailing control.
            Column(Modifier.weight(1f)) {
                Text(
                    viewModel.strings.autoUpdate,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
                // An error message, when set, replaces the description, and maxLines = 3 below
                // gives it room to wrap.
                val summary = errorMessage.value ?: viewModel.strings.autoUpdateDescription

                Text(
                    summary,
                    style = MaterialTheme.typography.labelSmall,
                    color = labelColor,
                    maxLines = 3
                )
            }
            // The branches are tried in order, so isRunning wins over isAvailable, which wins over
            // isFailed. For example, with running and failed both true the chevron shows, not
            // Retry. With no flag set, the same chevron shows.
            if (isRunning.value) {
                Icon(
                    Icons.Outlined.ChevronRight,
                    null,
                    Modifier.size(20.dp),
                    tint = labelColor
                )
            } else if (isAvailable.value) {
                // Install clears any old error and sets isRunning but leaves isAvailable as it is.
                // The running branch above then hides this button.
                TextButton(
                    onClick = {
                        scope.launch {
                            errorMessage.value = null
                            isRunning.value = true
                        }
                    },
                    contentPadding = PaddingValues(
                        horizontal = Theme.Dimens.smallPadding,
                        vertical = 0.dp
                    )
                ) {
                    Text(
                        viewModel.strings.install,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            } else if (isFailed.value) {
                // Retry resets every flag and the progress, so the bar restarts as indeterminate,
                // and a later availability or failure must be set anew.
                TextButton(
                    onClick = {
                        scope.launch {
                            errorMessage.value = null
                            progress.value = null
                            isFailed.value = false
                            isAvailable.value = false
                            isRunning.value = true
                        }
                    },
                    contentPadding = PaddingValues(
                        horizontal = Theme.Dimens.smallPadding,
                        vertical = 0.dp
                    )
                ) {
                    Text(
                        viewModel.strings.retry,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            } else {
                Icon(
                    Icons.Outlined.ChevronRight,
                    null,
                    Modifier.size(20.dp),
                    tint = labelColor
                )
            }
        }
        // The bar sits below the row in the outer Column and shows only while isRunning is set.
        if (isRunning.value) {
            // Determinate bar once a progress value is known, indeterminate before that
            val progressValue = progress.value
            // Copying progress.value into a local lets the null check smart-cast it, so the
            // progress lambda gets a plain Float. LinearProgressIndicator reads that value as a
            // 0-to-1 fraction, so 0.25 fills a quarter of the bar.
            if (progressValue != null) {
                LinearProgressIndicator(
                    progress = { progressValue },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Theme.Dimens.contentPadding)
                        .padding(bottom = Theme.Dimens.smallPadding)
                        .height(3.dp),
                    color = Theme.Colors.accent,
                    trackColor = Theme.Colors.accent.copy(alpha = 0.2f)
                )
            } else {
                // This bar uses the same modifiers and colors as the determinate one, so switching
                // between them keeps the layout steady. Its track is the accent at 20 % alpha.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Theme.Dimens.contentPadding)
                        .padding(bottom = Theme.Dimens.smallPadding)
                        .height(3.dp),
                    color = Theme.Colors.accent,
                    trackColor = Theme.Colors.accent.copy(alpha = 0.2f)
                )
            }
        }
    }
}
