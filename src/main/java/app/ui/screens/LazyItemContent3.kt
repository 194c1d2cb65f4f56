/*
 * Binds the entry at a given index to a PluginCard and routes the card's actions. Insert, install
 * and like become AgentActionModel values handed to host.handle, while load more calls onAction
 * with the entry.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.agent.chat.ContentModel
import app.strings.StringResources

private class LazyItemContent3(
    val items: List<ContentModel>,
    val labels: StringResources,
    val host: ActionHandle,
    val onAction: (ContentModel) -> Unit
) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val entry = items[index]
        PluginCard(
            item = entry,
            labels = labels,
            onInsert = { host.handle(AgentActionModel.InsertAsset(entry.id, entry.displayName)) },
            onDownload = { host.handle(AgentActionModel.InstallAsset(entry.id, entry.displayName)) },
            onLike = { host.handle(AgentActionModel.LikeAsset(entry.id)) },
            onLoadMore = { onAction(entry) }
        )
    }
}
