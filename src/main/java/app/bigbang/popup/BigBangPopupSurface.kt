/*
 * Hosts the word-chip popup. BigBangOpener shows an icon button, and once it is tapped it splits
 * its text with bigBangWords and opens a Dialog. The Dialog holds BigBangPopupSurface, which wraps
 * BigBangPopupContent in a sized, rounded surface. A single open flag drives it: a tap sets the
 * flag, and dismissal or copying clears it. Copied text goes to the system clipboard and a success
 * banner is posted through NotifyBus.
 */
package app.bigbang.popup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.cli.commands.LogLevel
import com.soltevel.kernel.namespace.NotifyBus
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Shapes
import app.theme.ThemeColors2 as Colors

@Composable
fun BigBangPopupSurface(
    screenHeight: Float,
    words: List<String>,
    onDismiss: () -> Unit,
    selected: MutableState<Set<Int>>,
    onCopied: (String) -> Unit,
    context: Context
) {
    // Width is 90% of the dialog's available width, and height is capped at 60% of screenHeight
    // read as dp, so a screenHeightDp of 800 allows at most 480.dp and longer word lists scroll
    // inside.
    Surface(
        shape = RoundedCornerShape(Shapes.medium),
        color = Colors.surface,
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .heightIn(max = (screenHeight * 0.6f).dp)
    ) {
        BigBangPopupContent(
            words = words,
            onDismiss = onDismiss,
            selected = selected,
            onCopied = onCopied,
            context = context
        )
    }
}

/**
 * The Big Bang button under an answer: a tap opens the word-chip popup over the words of [text]; copying
 * puts the picked words on the clipboard, closes the popup and says so.
 */
@Composable
fun BigBangOpener(text: String) {
    val context = LocalContext.current
    val open = remember { mutableStateOf(false) }
    IconButton(onClick = { open.value = true }, modifier = Modifier.size(28.dp)) {
        Icon(Icons.Outlined.Apps, "\u5927\u7206\u70b8", Modifier.size(16.dp), tint = Colors.secondaryText())
    }
    // Returning early while closed makes the remembered words and selection below leave
    // composition when the popup closes, so each opening recomputes the words and starts with
    // nothing selected.
    if (!open.value) return
    val words = remember(text) { bigBangWords(text) }
    val selected = remember(text) { mutableStateOf(emptySet<Int>()) }
    Dialog(onDismissRequest = { open.value = false }) {
        // If the clipboard service cannot be cast to ClipboardManager the copy is skipped, but the
        // popup still closes and the banner is still posted.
        BigBangPopupSurface(LocalConfiguration.current.screenHeightDp.toFloat(), words, { open.value = false }, selected, { picked ->
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText("SolteVel", picked))
            open.value = false
            NotifyBus.banner("\u5df2\u590d\u5236", LogLevel.SUCCESS)
        }, context)
    }
}

/** The words of [text] as the device's word breaker finds them, each keeping one space that followed it. */
internal fun bigBangWords(text: String): List<String> {
    // Walks ICU word boundaries starting at first(); each pair of consecutive boundaries is one
    // segment, and DONE ends the loop, so empty text yields an empty list.
    val breaker = android.icu.text.BreakIterator.getWordInstance().apply { setText(text) }
    val words = ArrayList<String>()
    var start = breaker.first()
    var end = breaker.next()
    while (end != android.icu.text.BreakIterator.DONE) {
        val part = text.substring(start, end)
        // Non-blank segments, punctuation included, become entries. A blank segment, however long
        // and including line breaks, adds a single space to the previous entry, and blanks before
        // the first entry are dropped. For "Hi, you" the segments "Hi", ",", " " and "you" give
        // ["Hi", ", ", "you"].
        if (part.isNotBlank()) words.add(part) else if (words.isNotEmpty()) words[words.lastIndex] = words.last() + " "
        start = end
        end = breaker.next()
    }
    return words
}
