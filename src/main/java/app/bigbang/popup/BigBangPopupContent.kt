/*
 * Lays out the popup body: a title row with a close button, a scrolling list with one chip row per
 * word, and a bottom row holding a select-all button and a copy button. Selection lives in the
 * caller's selected state as a set of word indices. Chips toggle that set and select-all fills it.
 * The copy button turns it back into text, passes it to onCopied, then calls onDismiss.
 */
package app.bigbang.popup

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.Dimens

@Composable
fun BigBangPopupContent(
    words: List<String>,
    onDismiss: () -> Unit,
    selected: MutableState<Set<Int>>,
    onCopied: (String) -> Unit,
    context: Context
) {
    Column(
        modifier = Modifier.padding(Dimens.padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "\u5927\u7206\u70b8",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            TextButton(onClick = onDismiss) { Text("\u5173\u95ed") }
        }

        Spacer(Modifier.height(Dimens.spacerHeight))

        // Each word becomes its own one-element row tagged with its index, so every list row holds
        // a single chip; the rows are rebuilt only when words changes.
        val items = remember(words) {
            words.mapIndexed { i, w -> listOf(IndexedWord(i, w)) }
        }

        // The weight makes the list take only the height left after the header and button rows, so
        // under a height cap the list scrolls while the buttons stay on screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            items(items.size) { WordChipsItem(it, ArrayList(items), selected) }
        }

        Spacer(Modifier.height(Dimens.spacerHeight))

        // Selected words in their original order, joined without separator
        val finalText = selected.value.sorted().map { words[it] }.joinToString("")

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {

            FilledTonalButton(
                onClick = remember(words) {
                    {
                        // Selects every index from 0 until words.size; the handler is remembered
                        // per words list, so a new list gets a new handler.
                        selected.value = words.indices.toSet()
                    }
                },
                modifier = Modifier.weight(1f)
            ) { Text("\u5168\u9009") }

            Spacer(Modifier.width(Dimens.spacerWidth))

            // finalText needs no separator because bigBangWords keeps a trailing space on words
            // that were followed by whitespace: for ["Hello ", "world", "."] and selection {2, 0},
            // the sorted indices give "Hello .". Every selected index must lie inside words or the
            // lookup throws. The button is enabled only while something is selected, and words are
            // never blank, so onCopied never receives empty text.
            Button(onClick = remember(finalText, onCopied, context, onDismiss) {
                {
                    onCopied(finalText)
                    onDismiss()
                }
            }, modifier = Modifier.weight(1f), enabled = selected.value.isNotEmpty()) { CopyButtonContent(selected) }
        }
    }
}
