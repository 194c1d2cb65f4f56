/*
 * Renders the body of the expand bottom sheet as three titled sections: upload actions, execution
 * modes and plugin tools. Every tap handler built here calls onCloseClick before its own callback,
 * so picking anything also closes the sheet. Mode choices come from the ButtonLayout's mode names,
 * or from all AgentMode entries when none of the names match. Plugin buttons come from the
 * BOTTOM_SHEET placement of buttonsByPlacement, in the layout's id order, with any others added
 * after.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import app.agent.chat.AgentMode
import app.bigbang.popup.ButtonLayout
import app.strings.StringResources
import app.theme.Theme

import com.soltevel.kernel.plugin.ButtonPlacement
import com.soltevel.kernel.plugin.PluginUiButton
import app.theme.textColor

/**
 * Content layout used inside the expand bottom sheet.
 */
class MainScreenExpandSheetContent(
    val strings: StringResources,
    val buttonLayout: ButtonLayout,
    val pluginButtons: ActionHandle,
    val onCloseClick: () -> Unit,
    val onImageClick: () -> Unit,
    val onDescriptionClick: () -> Unit,
    val onAttachClick: () -> Unit,
    val onCameraClick: () -> Unit,
    val menuItems: List<AgentMode>,
    val onItemClick: (AgentMode) -> Unit,
    val onItemAction: (AgentMode) -> Unit,
    val onButtonClick: (PluginUiButton) -> Unit,
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The two padding modifiers stack, so the bottom edge gets the content padding plus an
        // extra 32dp.
        Column(
            modifier = Modifier
                .padding(Theme.Dimens.contentPadding)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MainScreenExpandSheetContent.Companion.SectionTitle(strings.fileUpload)
            Spacer(modifier = Modifier.height(Theme.Dimens.titleGap))

            // Each Triple holds an icon, a label and a handler, and the list order sets the
            // left-to-right order of the evenly spaced row.
            val primaryActions = listOf(
                Triple(Icons.Outlined.Image, strings.image, onImageClick),
                Triple(Icons.Outlined.Description, strings.document, onDescriptionClick),
                Triple(Icons.Outlined.AttachFile, strings.file, onAttachClick),
                Triple(Icons.Outlined.PhotoCamera, strings.camera, onCameraClick),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                primaryActions.forEach { (icon, label, action) ->
                    ExpandItem(icon, label) {
                        // The close runs first, so the sheet starts to dismiss before the picker
                        // or camera handler runs.
                        onCloseClick()
                        action()
                    }
                }
            }

            Spacer(modifier = Modifier.height(Theme.Dimens.sectionGap))

            MainScreenExpandSheetContent.Companion.SectionTitle(strings.executionMode)
            Spacer(modifier = Modifier.height(Theme.Dimens.itemGap))
            // Modes configured in ButtonLayout, falling back to all modes when none match
            val layoutModeEntries = buttonLayout.modeNames.mapNotNull { name ->
                AgentMode.entries.find { it.name.lowercase() == name }
            }
            // A name matches only if it equals the lowercased enum name exactly, so a configured
            // name with uppercase letters never matches. If no name matches, the list is empty and
            // every entry is shown in declaration order.
            val effectiveEntries = layoutModeEntries.ifEmpty { AgentMode.entries.toList() }
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            ) {
                // currentMode gets the whole menuItems list. A selection closes the sheet and then
                // calls onItemClick, while onAction is passed straight through and does not close
                // the sheet.
                InputRows.ModeButtons(
                    modes = effectiveEntries,
                    currentMode = menuItems,
                    onModeSelected = {
                        onCloseClick()
                        onItemClick(it)
                    },
                    onAction = onItemAction,
                )
            }

            Spacer(modifier = Modifier.height(Theme.Dimens.sectionGap))

            MainScreenExpandSheetContent.Companion.SectionTitle(strings.pluginTools)
            Spacer(modifier = Modifier.height(Theme.Dimens.itemGap))
            // A map with no BOTTOM_SHEET key gives null here, and orEmpty turns that into an empty
            // list, which leads to the placeholder text below.
            val bottomSheetButtons = pluginButtons.buttonsByPlacement()[
                    ButtonPlacement.BOTTOM_SHEET]
                .orEmpty()
            // Show buttons in ButtonLayout-configured order, then remaining un-configured ones
            val pluginIdsFromLayout = buttonLayout.pluginIds
            // Example: layout ids [b, x] with sheet buttons [a, b, c] give [b] + [a, c] = [b, a,
            // c]. The id x is dropped because no button has it, and a duplicated layout id would
            // list its button twice.
            val orderedButtons = pluginIdsFromLayout.mapNotNull { id ->
                bottomSheetButtons.find { it.id == id }
            } + bottomSheetButtons.filter { it.id !in pluginIdsFromLayout }
            if (orderedButtons.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                // Only the first four ordered buttons are drawn, so any buttons past the fourth do
                // not appear in the sheet.
                orderedButtons.take(4).forEach { button ->
                    ExpandItem(IconMapper.iconFor(button.iconName), button.label) {
                        onCloseClick()
                        onButtonClick(button)
                    }
                }
                }
            } else {
                // The section title is still drawn above this fixed placeholder when there are no
                // plugin buttons.
                Text(
                    text = "<空>",
                    color = textColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // This trailing gap is added on top of the 32dp bottom padding set on the Column.
            Spacer(modifier = Modifier.height(Theme.Dimens.contentPadding))
        }
    }

    /**
     * Being private, SectionTitle is reachable only inside this class, and it gives all three
     * headers the same bold titleSmall style.
     */
    private companion object {
        @Composable
        fun SectionTitle(title: String) {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}
