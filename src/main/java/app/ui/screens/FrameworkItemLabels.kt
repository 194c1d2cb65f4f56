package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2

/** A small secondary-colour label (labelSmall at 9 sp, 4 by 1 dp padding), as the directory's badges show. */
@Composable
fun SmallLabelText(text: String) {
    Text(text, modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp), color = ThemeColors2.secondaryText(), fontSize = 9.sp, style = MaterialTheme.typography.labelSmall)
}

/** A source badge's text: the short (Chinese) or long tag of [source], 10 sp in its colour. */
fun FrameworkItemTextLambda(strings: StringResources, source: CommandSource): @Composable () -> Unit = {
    Text(if (strings.isChinese) source.shortText else source.longText, modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp), color = source.color, fontSize = 10.sp)
}

/** The shared card label of the settings lists. */
object ComposableSingletons {
    /** The "WowBlue" label of the items that have it, 10 sp in the accent colour. */
    val cardLabelLambda: @Composable () -> Unit = {
        Text("WowBlue", modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp), color = Theme.Colors.accent, fontSize = 10.sp)
    }
}
