/*
 * Draws one sidebar row for a status tone: a small dot in the tone's color, a title from
 * SidebarLabelResolver, a hint line chosen per tone, and a check icon when the row is selected.
 * Selection recolors the title and tints the check with the tone's color; otherwise the title uses
 * the theme's onSurface color.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.ThemeColors2
import app.strings.StringResources

@Composable private fun SidebarItemContent2(status: SidebarTone, selected: Boolean, strings: StringResources) {
    Row(
        modifier          = Modifier
            .padding(horizontal = Dimens.medium, vertical = Dimens.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle-shaped background turns the 10dp box into a dot filled with the tone's color.
        Box(modifier = Modifier.size(10.dp).background(status.color, CircleShape))
        Spacer(Modifier.width(Dimens.medium))
        // weight(1f) gives the text column all leftover width, which pushes the optional check
        // icon to the row's end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(SidebarLabelResolver.resolve(status, strings), color = if (selected) status.color else ThemeColors2.onSurface(), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // The when expression must cover every tone, so adding a SidebarTone value needs a
            // hint branch here or the code stops compiling; WARN reuses the model-not-configured
            // string as its hint.
            Text(text = when (status) {
                SidebarTone.OK -> strings.sidebarToneOkHint
                SidebarTone.WARN -> strings.agentModelNotConfigured
                SidebarTone.ERROR -> strings.sidebarToneErrorHint
            }, color = ThemeColors2.onSurfaceVariant(), fontSize = 11.sp)
        }
        // Unselected rows have no trailing icon, and the null content description gives the check
        // no accessibility label.
        if (selected) Icon(Icons.Outlined.Check, null, modifier = Modifier.size(16.dp), tint = status.color)
    }
}
