/*
 * Renders a small label and then one row for each protected location, with a lock icon, a display
 * name and a path in each row. It is an extension on AnimatedVisibilityScope, so it can only be
 * called inside an animated visibility block, though its body never uses the scope. The rows come
 * from a fixed list of four name-to-path pairs that is rebuilt on every recomposition. Three of
 * the paths are DataPaths constants and the fourth is written out in full.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltevel.kernel.DataPaths
import app.strings.StringResources
import app.theme.ThemeColors2 as Colors
import app.theme.Dimens
import app.theme.ThemeColors2

// Content shown inside the security rules AnimatedVisibility: a title and the list of locked paths.
@Composable
fun AnimatedVisibilityScope.SecurityRulesSectionContent(strings: StringResources) {
    // Only the top edge is padded, so the label and rows line up with the parent's left edge.
    Column(modifier = Modifier.padding(top = Dimens.itemPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(strings.protectedDirectories, color = ThemeColors2.labelText(), fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.height(4.dp))
        // Each pair is destructured into name and path, and the list order is the order the rows
        // appear. Adding a pair here is all a new row needs.
        listOf(
            strings.kernelDirectory to DataPaths.BASE, strings.agentsDirLabel to DataPaths.AGENTS,
            strings.pluginCache to DataPaths.PLUGIN_CACHE, strings.keyStore to "/data/data/com.soltevel.shell/shared_prefs/soltevel_vault.xml"
        ).forEach { (name, path) ->
            Row(modifier = Modifier.padding(vertical = 2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The null content description means accessibility services skip the icon. The
                // icon and the path text share Colors.lockedPath, which is ThemeColors2 under an
                // alias.
                Icon(Icons.Outlined.Lock, null, modifier = Modifier.size(12.dp), tint = Colors.lockedPath)
                Spacer(modifier = Modifier.width(6.dp))
                // The two trailing spaces are the only gap between the name and the path text in
                // the row.
                Text(name + "  ", color = ThemeColors2.labelText(), fontSize = 11.sp)
                Text(path, color = Colors.lockedPath, fontSize = 11.sp)
            }
        }
    }
}
