/*
 * Renders a radio list of models for the currently selected provider, followed by any extra model
 * names the remote API reported, and a refresh button. Clicking a row or its radio button calls
 * the view model's updateSelectedModel, then reads back getSelectedModel and passes that value to
 * onSelect. Provider models come first with a type icon. Remote names already in the provider's
 * list are left out, and at most 20 of the rest are listed. The refresh button asks the view model
 * to fetch remote models for the selected provider, which fills providerState.remoteModels for
 * later recompositions.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
fun AnimatedVisibilityScope.ModelSelectionContent(
    providerState: SettingsState,
    selection: ModelSelection,
    selectionHandler: SettingsViewModel,
    onSelect: (String) -> Unit
) {
    // Both values are read once per composition, so each radio button's checked state compares
    // against the same model name for this pass.
    val selectedProvider = selection.provider
    val selectedModel = selection.model

    Column(
        modifier = Modifier.padding(
            start = Theme.Dimens.spacingLarge,
            end = Theme.Dimens.spacingMedium,
            bottom = Theme.Dimens.spacingSmall
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = providerState.strings.selectModel,
            style = MaterialTheme.typography.labelSmall,
            color = ThemeColors2.mutedTextColor(),
            modifier = Modifier.padding(bottom = 4.dp)
        )

        // Provider-defined models are shown in the order of the provider's list, and each gets a
        // full-width clickable row.
        selectedProvider.models.forEach { model ->
            val selectAction = { selectionHandler.updateSelectedModel(model.name) }
            // The update must run before this lambda because onSelect gets whatever
            // getSelectedModel returns after the update, not the raw row name.
            val onSelectModel = { onSelect(selectionHandler.getSelectedModel()) }
            
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember(selectionHandler, model, onSelect, selection) { { selectAction.invoke(); onSelectModel.invoke() } })
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The remembered handler is rebuilt only when the view model, this model, onSelect
                // or the selection changes. Otherwise the same lambda instance is reused across
                // recompositions.
                RadioButton(
                    selected = selectedModel == model.name,
                    onClick = remember(selectionHandler, model, onSelect, selection) { { selectAction.invoke(); onSelectModel.invoke() } },
                    modifier = Modifier.size(18.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = ThemeColors2.accentColor(),
                    ),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = model.name,
                    fontSize = 13.sp,
                    modifier = Modifier.weight(1f),
                )
                // ── Dynamic Model Type Tag ─────────────────────────────────────
                val tagColor = ThemeColors2.mutedTextColor()
                // Branches are checked in order and only the first match draws an icon. The first
                // two require the exact type string, while the last two only need a substring. For
                // example, a type containing both substrings shows only the Mic icon. A type
                // matching none of them shows no icon, and the row is just the name.
                when {
                    model.type == "Coding" -> {
                        Icon(
                            Icons.Outlined.Code,
                            null,
                            tint = tagColor,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                    model.type == "多模态" -> {
                        Icon(
                            Icons.Outlined.Image,
                            null,
                            tint = tagColor,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                    model.type.contains("全模态") -> {
                        Icon(
                            Icons.Outlined.Mic,
                            null,
                            tint = tagColor,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                    model.type.contains("思维链") -> {
                        Icon(
                            Icons.Outlined.Psychology,
                            null,
                            tint = tagColor,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }
            }
        }

        // This keeps remote names with no provider model of exactly the same name. For example,
        // with provider models [a, b] and remote [b, c, d], the section lists c and d.
        val remoteAvailable = providerState.remoteModels.filter { m -> selectedProvider.models.none { it.name == m } }
        if (remoteAvailable.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
            Text(
                text = providerState.strings.apiReturnedModels,
                fontSize = 10.sp,
                color = Theme.Colors.faintText,
                modifier = Modifier.padding(top = 2.dp, bottom = 2.dp)
            )
            // Only the first 20 names are rendered as selectable rows. They are drawn in the faint
            // colour to set them apart from provider models.
            remoteAvailable.take(20).forEach { model ->
                val selectAction = { selectionHandler.updateSelectedModel(model) }
                val onSelectModel = { onSelect(selectionHandler.getSelectedModel()) }
                
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = remember(selectionHandler, model, onSelect, selection) { { selectAction.invoke(); onSelectModel.invoke() } })
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = selectedModel == model,
                        onClick = remember(selectionHandler, model, onSelect, selection) { { selectAction.invoke(); onSelectModel.invoke() } },
                        modifier = Modifier.size(18.dp),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = ThemeColors2.accentColor(),
                        ),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(model, fontSize = 13.sp, modifier = Modifier.weight(1f), color = Theme.Colors.faintText)
                }
            }
            // The overflow line reports only the hidden count. For example, 27 remaining names
            // show 20 rows, and 7 is passed to the andMoreCount format string.
            if (remoteAvailable.size > 20) {
                Text(
                    text = String.format(providerState.strings.andMoreCount, remoteAvailable.size - 20),
                    fontSize = 10.sp,
                    color = ThemeColors2.mutedTextColor(),
                    modifier = Modifier.padding(start = Theme.Dimens.spacingSmall),
                )
            }
        }
        
        // This line fetches for selection.provider at click time, and the handler is rebuilt when
        // the selection changes.
        TextButton(onClick = remember(selectionHandler, selection) { { selectionHandler.fetchRemoteModels(selection.provider) } }) {
            RefreshButtonContent(providerState)
        }
    }
}
