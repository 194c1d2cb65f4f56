/*
 * Lays out the body of a pairing dialog. When a PeerInfo is passed, an intro line and a
 * PeerInfoCard inside a rounded surface come first. The small description text is always shown
 * last.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Shapes.radius
import app.strings.StringResources
import app.theme.surfaceColor
import app.theme.textColor

@Composable
fun PairingDialogContent(error: PeerInfo?, text: StringResources) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // With a null value the intro, the card and both spacers are skipped, and only the
        // description remains.
        if (error != null) {
            Text(text.gallaViaPairingIntro)
            Spacer(Modifier.height(4.dp))
            // The corner radius comes from the shared theme value rather than a local constant.
            Surface(color = surfaceColor(), shape = androidx.compose.foundation.shape.RoundedCornerShape(radius), modifier = Modifier.fillMaxWidth()) {
                    PeerInfoCard(pairingDialogState = error)
                }
            Spacer(Modifier.height(8.dp))
        }
        Text(text.gallaViaPairingDescription, color = textColor(), style = MaterialTheme.typography.bodySmall)
    }
}
