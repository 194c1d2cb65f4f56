package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class FrameworkSettingsAnimatedContent(
    private val items: List<FrameworkItem>,
    private val viewModel: SettingsState
) {
    /**
     * Lays out the global tool pool at top start; the strings are read on every
     * composition of this content and passed as onExpand.
     */
    @Composable
    operator fun invoke(): Unit {
        val items = this.items
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            GlobalToolPoolPanel(items, viewModel.strings)
        }
    }
}
