/*
 * Renders the body of a cron trigger dialog: a single-line field for the cron expression, a
 * two-to-three-line field for the action text, and a small hint below them. Both fields read from
 * and write back to MutableState objects the caller owns, so the caller sees each edit as it is
 * typed. All visible text comes from the passed StringResources.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import app.strings.StringResources
import app.theme.Shapes as Corners
import app.theme.Dimens

@Composable
internal fun CronTriggerDialogContent(
    dialogState: StringResources,
    expressionInput: MutableState<String>,
    nameInput: MutableState<String>,
) {
    // Remembered so the scroll offset survives recomposition while the user types.
    val scrollState = rememberScrollState()
    // The 440.dp height cap is applied before the scroll, so the content scrolls inside that cap
    // instead of growing the dialog past it.
    Column(
        modifier = Modifier
            .heightIn(max = 440.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each keystroke replaces expressionInput.value as typed; nothing here trims or validates
        // the cron syntax, and the placeholder and supporting text only describe the format.
        OutlinedTextField(
            value = expressionInput.value,
            onValueChange = { expressionInput.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(dialogState.cronExpression) },
            placeholder = { Text(dialogState.cronExpressionFormat) },
            supportingText = { Text(dialogState.cronExpressionHint) },
            singleLine = true,
            shape = RoundedCornerShape(Corners.radius),
        )
        // Shows two to three lines; longer action text scrolls inside the field instead of growing
        // the column.
        OutlinedTextField(
            value = nameInput.value,
            onValueChange = { nameInput.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(dialogState.action) },
            placeholder = { Text(dialogState.actionHint) },
            maxLines = 3,
            minLines = 2,
            shape = RoundedCornerShape(Corners.radius),
        )
        // A smaller, secondary-colored note after both fields, so it reads as guidance rather than
        // another input.
        Text(
            text = dialogState.actionTriggerHint,
            color = ThemeColors2.secondaryText(),
            fontSize = 11.sp,
        )
    }
}
