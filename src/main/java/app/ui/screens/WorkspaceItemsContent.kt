/*
 * Shows either a workspace node's children or its markdown documentation, chosen by
 * `showChildren`. Each child becomes a `WorkspaceItemRow` that receives the open, rename and
 * remove callbacks and the strings `t` unchanged.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import markdown.MarkdownText
import app.theme.Theme
import app.strings.StringResources

@Composable
private fun WorkspaceItemsContent(
  showChildren: Boolean,
  nodes: FrameworkItem,
  onOpenItem: (String) -> Unit,
  onRenameItem: (String) -> Unit,
  onRemoveItem: (String) -> Unit,
  t: StringResources,
) {
  if (showChildren) {
    Column(
      modifier = Modifier
        .padding(start = Theme.Dimens.padding, top = Theme.Dimens.topPadding),
    ) {
      // Each row is keyed by the child's name. Its `relativePath` is the parent's name plus a
      // slash, so a parent named "docs" passes "docs/".
      nodes.children.forEach { node ->
        key(node.name) {
          // Children are rendered recursively below the parent's path
          WorkspaceItemRow(
            node = node,
            relativePath = "${nodes.name}/",
            onOpen = onOpenItem,
            onRename = onRenameItem,
            onRemove = onRemoveItem,
            t = t,
          )
        }
      }
    }
  } else if (nodes.docMarkdown.isNotBlank()) {
    // At most the first 5000 characters are rendered, within a height of 300dp. When
    // `showChildren` is false and the markdown is blank, nothing is drawn.
    MarkdownText(
      content = nodes.docMarkdown.take(5000),
      modifier = Modifier
        .padding(top = Theme.Dimens.sectionGap)
        .heightIn(max = 300.dp),
    )
  }
}
