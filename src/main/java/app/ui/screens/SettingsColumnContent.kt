/*
 * Lays out the settings column top- and start-aligned. It holds only the global skill pool panel,
 * which gets the default framework items and the state's strings.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
    fun AnimatedVisibilityScope.SettingsColumnContent(defaultItems: List<FrameworkItem>, state: SettingsState) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GlobalSkillPoolPanel(defaultItems, state.strings)
        }
    }
