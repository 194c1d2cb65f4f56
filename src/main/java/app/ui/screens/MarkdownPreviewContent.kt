/*
 * Shows a markdown file in a column: a header row with the title and a close button, a divider,
 * then the file's text rendered as selectable markdown in the remaining height. The file is read
 * once per path and kept across recompositions.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ThemeColors2
import java.io.File
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import markdown.MarkdownText
import app.theme.Dimens

@Composable
fun MarkdownPreviewContent(filePath: String, title: String, onClose: () -> Unit) {
    Column {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take the width left beside the close button, cut to one
            // line with an ellipsis.
            Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleSmall, color = ThemeColors2.textPrimary(), maxLines = 1, overflow = TextOverflow.Ellipsis)
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, null, tint = ThemeColors2.textPrimary()) }
        }
        HorizontalDivider(color = ThemeColors2.divider())
        // The file is read synchronously during composition and keyed on filePath, so a new path
        // rereads it; only the first 200,000 characters are kept, and any read failure shows a
        // fixed message instead.
        val md = remember(filePath) { try { File(filePath).readText(Charsets.UTF_8).take(200_000) } catch (_: Exception) { "\u65e0\u6cd5\u8bfb\u53d6\u6587\u4ef6" } }
        // weight(1f) gives the preview all height below the header and divider.
        Box(modifier = Modifier.fillMaxHeight().weight(1f), contentAlignment = Alignment.TopStart) {
            SelectionContainer {
                MarkdownText(md)
            }
        }
    }
}
