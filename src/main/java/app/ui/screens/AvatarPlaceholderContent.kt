/*
 * Fills its parent with the first character of the agent id, uppercased and bold, centred as a
 * placeholder avatar.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors2

/** Stands in for a missing avatar: the agent's initial, centred. */
@Composable
fun AvatarPlaceholderContent(agentId: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // An empty agentId shows "?". Char.uppercase() returns a String, which for some letters is
        // more than one character.
        Text(
            text = agentId.firstOrNull()?.uppercase() ?: "?",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = ThemeColors2.textPrimary(),
        )
    }
}
