package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2

/** The UI language the agent-doc editor resets a doc in: the strings' own `isChinese`. */
typealias LanguageState = StringResources

/** The agent-doc editor: reloads the open doc after it was reset on disk. */
fun interface DocEditorState {
    fun refresh()
}

/** Which doc of an agent's doc list is open. */
class DocListState {
    var selected by mutableStateOf<Any?>(null)
}

/** One doc of the list, its name in bold while it is the open one; a tap opens it. */
@Composable
fun DocListRow(item: Any?, strings: StringResources, state: DocListState, onSelect: (Any?) -> Unit) {
    Text(
        item.toString(),
        color = ThemeColors2.textColor(),
        fontWeight = if (state.selected == item) FontWeight.Bold else null,
        modifier = Modifier.fillMaxWidth().clickable { state.selected = item; onSelect(item) }.padding(horizontal = 12.dp, vertical = 8.dp),
    )
}
