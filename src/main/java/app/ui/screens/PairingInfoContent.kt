/*
 * Builds a pairing dialog body as one top-start column of texts, formatting the value and the
 * optional subtitle into string templates from the given resources.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2

/**
 * Body of the twin pairing dialog: message, formatted value,
 * optional detail line and a hint.
 */
@Composable
fun PairingInfoContent(
    strings: StringResources,
    value: String,
    subtitle: String
) {
    val text = strings.gallaViaPairingWarning
    // format fills the template's placeholder with value, and an extra argument is ignored if the
    // template has none.
    val pct = strings.requestingDevice.format(value)
    // A blank or whitespace-only subtitle drops the whole model line, not just its text.
    val isPari = subtitle.isNotBlank()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text)
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = pct,
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium
        )
        // No spacer precedes this line, so it sits right under the value line.
        if (isPari) {
            val pairTxt = strings.requestingModel.format(subtitle)
            Text(
                pairTxt,
                color = ThemeColors2.mutedTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The 8dp gap always comes before the hint, whether or not the model line was shown.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = strings.afterConsentSync,
            color = ThemeColors2.mutedTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
