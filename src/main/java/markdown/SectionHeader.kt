/*
 * Lays out a full-width header row. A weighted text column holds the title in the accent color and
 * an optional subtitle in the secondary color, followed by an optional 20dp arrow. The click
 * handler and the arrow are independent: a row can be clickable without an arrow, or show one
 * without reacting to taps.
 */
package markdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

/**
 * A section title with an optional subtitle. With [onClick] the row is clickable, and a non-null
 * [expanded] shows an expand or collapse arrow.
 */
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    expanded: Boolean? = null,
    onClick: (() -> Any?)? = null,
) {
    // The clickable modifier comes before the padding, so the padded area also reacts to taps.
    // Whatever onClick returns is ignored.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
            .padding(top = 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the text all the width left after the arrow, which keeps the arrow at
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = ThemeColors2.accent())
            // A null subtitle and an empty one both leave the second line out.
            if (!subtitle.isNullOrEmpty()) {
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
            }
        }
        if (expanded != null) {
            // Expanded shows the ExpandLess arrow and collapsed shows ExpandMore. With no content
            // description, the arrow gets no spoken label.
            Icon(
                if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeColors2.iconTint(),
            )
        }
    }
}
