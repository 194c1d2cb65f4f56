/*
 * Renders the agent settings section as one composable that reads from SettingsState and writes
 * only through SettingsViewModel.onAction. Three numeric rows each keep a local text draft and
 * forward every keystroke as a raw string action. A list of radio cards picks the AgentMode, and a
 * last row opens the context sheet through an action. Nothing here changes state directly, so
 * every shown value, including the selected radio, reflects a change only after the view model has
 * handled the action and a new state arrives.
 */
package app.ui.screens

import markdown.SectionHeader
import app.strings.StringResources
import app.agent.chat.AgentMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.NetworkCheck
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColors

/**
 * Agent 运行参数面板
 * 包含: 最大执行步骤数, LLM 最大并发数, Shell 命令超时, 工作模式, 上下文
 */
@Composable
fun AgentParamsPanel(
    state: SettingsState,
    viewModel: SettingsViewModel
) {
    // All labels and descriptions come from this one strings object, so the panel's language
    // follows whatever strings the state carries.
    val s = state.strings

    // ===== 最大执行步骤数 =====
    SectionHeader(s.agentParameters)
    // Each numeric row has the same layout: an icon, a label column that takes the remaining width
    // through weight, then a fixed 80 dp input field.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The contentDescription is null, so accessibility treats the icon as decorative and the
        // label text beside it carries the meaning.
        Icon(
            Icons.Outlined.Repeat, null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.Colors.iconTint
        )
        Spacer(Modifier.width(AppTheme.Spacing.medium))
        Column(modifier = Modifier.weight(1f)) {
            Text(s.maxSteps, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Text(
                s.maxStepsDescription,
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors.secondaryTextColor()
            )
        }
        // The draft is keyed on state.maxSteps, so remember throws it away and rebuilds it from
        // the number whenever the stored value changes. Typed text survives recomposition only
        // while the stored value stays the same. For example, with 10 stored, clearing the field
        // keeps showing empty text as long as 10 stays stored. If typing 25 leads the view model
        // to store 25, the key changes and the draft is rebuilt as "25".
        val draft = remember(state.maxSteps) { mutableStateOf(state.maxSteps.toString()) }
        // The draft is set before dispatch so the field echoes the keystroke at once. The text
        // goes to the view model unparsed. KeyboardType.Number only requests a numeric keyboard,
        // so letters or an empty string can still reach the action.
        OutlinedTextField(
            value = draft.value,
            onValueChange = { v -> draft.value = v; viewModel.onAction(SettingsAction.UpdateAgentMaxSteps(v)) },
            modifier = Modifier.width(80.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(AppTheme.Shapes.medium)
        )
    }

    Spacer(Modifier.height(AppTheme.Spacing.small))

    // ===== LLM 最大并发数 =====
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Outlined.NetworkCheck, null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.Colors.iconTint
        )
        Spacer(Modifier.width(AppTheme.Spacing.medium))
        Column(modifier = Modifier.weight(1f)) {
            Text(s.llmConcurrency, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Text(
                s.llmConcurrencyDescription,
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors.secondaryTextColor()
            )
        }
        // This follows the same draft pattern as the step count, keyed on llmMaxConcurrency, so it
        // resets only when that stored value changes.
        val draft = remember(state.llmMaxConcurrency) { mutableStateOf(state.llmMaxConcurrency.toString()) }
        // The raw text is sent in UpdateAgentLlmMaxConcurrency without any parsing or range check
        // in this panel.
        OutlinedTextField(
            value = draft.value,
            onValueChange = { v -> draft.value = v; viewModel.onAction(SettingsAction.UpdateAgentLlmMaxConcurrency(v)) },
            modifier = Modifier.width(80.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(AppTheme.Shapes.medium)
        )
    }

    Spacer(Modifier.height(AppTheme.Spacing.small))

    // ===== Shell 命令超时 =====
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Outlined.Timer, null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.Colors.iconTint
        )
        Spacer(Modifier.width(AppTheme.Spacing.medium))
        Column(modifier = Modifier.weight(1f)) {
            Text(s.shellCommandTimeout, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Text(
                s.shellCommandTimeoutDescription,
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors.secondaryTextColor()
            )
        }
        // Keyed on commandTimeoutSec, the field shows the stored number as is, and no unit
        // conversion happens here in either direction.
        val draft = remember(state.commandTimeoutSec) { mutableStateOf(state.commandTimeoutSec.toString()) }
        // The timeout text is forwarded unparsed in UpdateAgentCommandTimeout, exactly like the
        // two fields above.
        OutlinedTextField(
            value = draft.value,
            onValueChange = { v -> draft.value = v; viewModel.onAction(SettingsAction.UpdateAgentCommandTimeout(v)) },
            modifier = Modifier.width(80.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(AppTheme.Shapes.medium)
        )
    }

    // ===== Agent 工作模式 =====
    Spacer(Modifier.height(AppTheme.Spacing.large))

    SectionHeader(s.loopMode)

    Text(
        s.loopModeDescription,
        style = MaterialTheme.typography.labelSmall,
        color = ThemeColors.secondaryTextColor(),
        modifier = Modifier.padding(bottom = AppTheme.Spacing.tiny)
    )

    // One card per AgentMode entry, in declaration order. The loop modes take their names from the
    // strings; the other modes take the title and description the enum carries.
    AgentMode.entries.forEach { mode ->
        val isSelected = state.agentMode == mode
        // Each mode gets its own card, and all cards use the same surface color, so the radio
        // button is the only visual sign of the selection.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            shape = RoundedCornerShape(AppTheme.Shapes.medium),
            color = ThemeColors.surfaceColor()
        ) {
            Column(modifier = Modifier.padding(AppTheme.Spacing.medium)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clicking only sends the mode; the button is not marked locally. isSelected
                    // is computed from state.agentMode, so a card is marked only after the new
                    // mode comes back in state. At most one card is ever marked, because that
                    // value can equal only one entry.
                    RadioButton(
                        selected = isSelected,
                        onClick = {
                            viewModel.onAction(
                                SettingsAction.UpdateAgentMode(mode)
                            )
                        }
                    )
                    Spacer(Modifier.width(AppTheme.Spacing.small))
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                getAgentModeName(mode, s),
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Medium
                            )
                            // Only the AUTO card gets a badge, and the badge shows the same
                            // agentModeAuto string used as that card's name.
                            if (mode == AgentMode.AUTO) {
                                Spacer(Modifier.width(AppTheme.Spacing.small))
                                Badge(containerColor = ThemeColors.infoColor()) {
                                    Text(
                                        s.agentModeAuto,
                                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                        // The description comes from getAgentModeDesc, which uses the same split
                        // between strings and enum fields as the name.
                        Text(
                            getAgentModeDesc(mode, s),
                            style = MaterialTheme.typography.bodySmall,
                            color = ThemeColors.secondaryTextColor()
                        )
                    }
                }
            }
        }
    }

    // ===== 上下文 =====
    Spacer(Modifier.height(AppTheme.Spacing.large))
    // The divider sets the context row apart from the mode cards above it.
    HorizontalDivider(color = ThemeColors.dividerColor())
    Spacer(Modifier.height(AppTheme.Spacing.large))

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Outlined.Chat, null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.Colors.iconTint
        )
        Spacer(Modifier.width(AppTheme.Spacing.medium))
        Column(modifier = Modifier.weight(1f)) {
            Text(s.contextStrategy, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            // This line shows a fixed string from the strings object, not a value from state, so
            // it does not change with any setting.
            Text(
                s.contextStrategyValue,
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors.secondaryTextColor()
            )
        }
        // The button only dispatches ShowContextSheet; this panel keeps no flag of its own for
        // whether the sheet is shown.
        OutlinedButton(
            onClick = { viewModel.onAction(SettingsAction.ShowContextSheet) },
            shape = RoundedCornerShape(AppTheme.Shapes.medium),
            contentPadding = PaddingValues(
                horizontal = AppTheme.Spacing.large,
                vertical = AppTheme.Spacing.small
            )
        ) {
            Text(s.open)
        }
    }
}

/**
 * Maps a mode to its display name. AUTO, MANUAL and FULLY_MANUAL use the translated strings. Any
 * other entry falls back to the enum's own titleZh or titleEn, chosen by strings.isChinese. A new
 * enum entry therefore shows a name through its title fields without any change here.
 */
@Composable
private fun getAgentModeName(mode: AgentMode, strings: StringResources): String = when (mode) {
    AgentMode.AUTO -> strings.agentModeAuto
    AgentMode.MANUAL -> strings.agentModeManual
    AgentMode.FULLY_MANUAL -> strings.agentModeFullyManual
    else -> if (strings.isChinese) mode.titleZh else mode.titleEn
}

/**
 * Mirrors getAgentModeName for descriptions. Modes outside the three matched ones use
 * descriptionZh or descriptionEn, picked by strings.isChinese.
 */
@Composable
private fun getAgentModeDesc(mode: AgentMode, strings: StringResources): String = when (mode) {
    AgentMode.AUTO -> strings.agentModeAutoDesc
    AgentMode.MANUAL -> strings.agentModeManualDesc
    AgentMode.FULLY_MANUAL -> strings.agentModeFullyManualDesc
    else -> if (strings.isChinese) mode.descriptionZh else mode.descriptionEn
}
