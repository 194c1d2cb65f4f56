/*
 * Lists frameworks in the tools panel from two separately held states. One is a snapshot list
 * filled from loadFrameworks and refreshed once on entry; the other holds the services that NSD
 * discovery puts into found. The rows are recomputed on each composition, and announced services
 * whose name is already in the list are left out. Closing the card dialog or the add screen
 * reloads the list from loadFrameworks.
 */
package app.ui.screens

import android.net.nsd.NsdServiceInfo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2
import app.util.loadFrameworks

/**
 * The tools panel's framework directory: the frameworks [loadFrameworks] finds (trusted contacts and discovered
 * peers, reloaded by [refreshSkillList]) and the services NSD announces ([HistoryLoader]), each opening its [FrameworkCardDialog]; the add button opens
 * [AddFrameworkScreen] (manual add and pair requests); below them the answered pair requests ([FrameworkListContent]).
 */
@Composable
internal fun FrameworkDirectory(strings: StringResources) {
    // Filled once on first composition. Later changes come from refreshSkillList or reload, which
    // both change this same list so the rows recompose.
    val frameworks = remember { mutableStateListOf<PeerInfo>().apply { addAll(loadFrameworks()) } }
    LaunchedEffect(Unit) { refreshSkillList(frameworks) }
    // The services NSD finds on the network (HistoryLoader: a fresh discovery, read after 2.5 s), listed after the known ones.
    val found = remember { mutableStateOf<List<Any>>(emptyList()) }
    // Only found is read afterwards; the other two states passed here are not kept.
    LaunchedEffect(Unit) { HistoryLoader(strings, found, mutableStateOf(true), mutableStateOf(null)) }
    val announced = found.value.filterIsInstance<NsdServiceInfo>().filter { s -> frameworks.none { it.name == s.serviceName } }
        .map { PeerInfo(it.serviceName, it.host?.hostAddress?.let { host -> "$host:${it.port}" }.orEmpty(), isOnline = true, isTrusted = false, agents = emptyList()) }
    // reload replaces the whole list, so a framework that the dialog or add screen removed or
    // added shows correctly on return.
    val reload = { frameworks.clear(); frameworks.addAll(loadFrameworks()) }
    val expanded = remember { mutableStateOf(true) }
    val card = remember { mutableStateOf<PeerInfo?>(null) }
    val adding = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxHeight().verticalScroll(rememberScrollState())) {
        Row(
            Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(start = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(strings.frameworkDirectory, Modifier.weight(1f), color = ThemeColors2.textColor(), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            TextButton(onClick = { adding.value = true }) {
                Icon(Icons.Outlined.Add, null, Modifier.size(18.dp))
                Text(strings.addFramework, Modifier.padding(start = 6.dp), fontSize = 12.sp)
            }
        }
        AnimatedVisibility(visible = expanded.value) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                (frameworks + announced).forEach { fw ->
                    Row(Modifier.fillMaxWidth().clickable { card.value = fw }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // A non-blank remark replaces the name, and online frameworks are drawn in
                        // the accent colour.
                        Text(fw.remark.ifBlank { fw.name }, Modifier.weight(1f), color = if (fw.isOnline) ThemeColors2.accent() else ThemeColors2.textColor(), fontSize = 13.sp)
                        Text(fw.frameworkType, color = ThemeColors2.secondaryText(), fontSize = 11.sp)
                    }
                }
                // FrameworkListContent returns a content lambda; it is called with the
                // AnimatedVisibility scope so that it hides with the rows above it.
                FrameworkListContent(strings)(this@AnimatedVisibility)
            }
        }
    }
    // The dialog shows while card holds a framework; dismissing it clears card and reloads the
    // list.
    card.value?.let { FrameworkCardDialog(strings, it) { card.value = null; reload() } }
    if (adding.value) AddFrameworkScreen(strings) { adding.value = false; reload() }
}

