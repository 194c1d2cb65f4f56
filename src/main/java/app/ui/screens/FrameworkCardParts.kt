/*
 * Builds the pieces of the framework card and its trust action. The title row edits a peer's
 * remark and writes it to two places: the peer record held in the shared MutableState, and the
 * peer's JSON contact file when that file exists. The content shows that record's fields, and the
 * chip picks a framework by name. AgentClickHandler is built with either a name (untrust) or a
 * PeerInfo (trust). It updates the firewall and the contact files under DataPaths.ACP_TRUSTED,
 * saves the same record with its trusted flag set to match, and then bumps a click counter.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Computer
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.framework.DefaultsHolder
import app.framework.Framework
import app.framework.FrameworkPeer
import app.strings.StringResources
import app.theme.ThemeColors2
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.security.PromptFirewall
import java.io.File

/** A peer with no address yet: nothing to trust. */
internal val PeerInfo.isPlaceholder: Boolean get() = address.isBlank()

/** Phones get the phone icon, every other peer the computer icon. */
internal fun frameworkIcon(name: String): ImageVector {
    // Lowercasing makes the match ignore case: "Pixel-Android" becomes "pixel-android" and gets
    // the phone icon, while "Laptop" gets the computer icon.
    val n = name.lowercase()
    return if ("android" in n || "phone" in n) Icons.Outlined.PhoneAndroid else Icons.Outlined.Computer
}

/**
 * Title row of the framework card: the name and the remark edit toggle. Leaving edit mode stores
 * the trimmed remark on the peer record and in the peer's contact [file] when it exists.
 */
@Composable
internal fun FrameworkCardTitle(
    cardState: MutableState<FrameworkPeer?>,
    file: File,
    name: String,
    editing: MutableState<Boolean>,
    input: MutableState<String>,
    strings: StringResources,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(name, modifier = Modifier.weight(1f), color = ThemeColors2.DIALOG_TITLE_TEXT)
        // One button both saves and toggles. While editing is true, a click first stores the
        // remark and then flips the flag, so the icon turns from Check back to Edit.
        IconButton(onClick = {
            if (editing.value) {
                val remark = input.value.trim()
                // With no peer in cardState, the record is not saved, but the contact file below
                // is still updated.
                cardState.value?.copy(remark = remark)?.let {
                    DefaultsHolder.save(it)
                    cardState.value = it
                }
                if (file.exists()) {
                    // The contact file is read and written back in place through withRemark, with
                    // the same serializer both ways, so the new remark reaches the file as well as
                    // the record.
                    val contact = ACPJson.decodeFromString(AcpContactFile.serializer(), file.readText())
                    file.writeText(ACPJson.encodeToString(AcpContactFile.serializer(), contact.withRemark(remark)))
                }
            }
            editing.value = !editing.value
        }) {
            Icon(
                if (editing.value) Icons.Outlined.Check else Icons.Outlined.Edit,
                contentDescription = if (editing.value) strings.saveEdit else strings.edit,
            )
        }
    }
}

/** The peer's details inside the framework card: platform, version, address and fingerprint. */
@Composable
internal fun FrameworkCardContent(label: String, defaults: StringResources, info: FrameworkPeer) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (label.isNotEmpty()) Text(label, color = ThemeColors2.DIALOG_TITLE_TEXT, fontSize = 13.sp)
        if (info.version.isNotBlank()) Text("${defaults.version}: ${info.version}", color = ThemeColors2.DIALOG_SUBTITLE_TEXT, fontSize = 12.sp)
        Text("${defaults.frameworkAddress}: ${info.address}:${info.port}", color = ThemeColors2.DIALOG_SUBTITLE_TEXT, fontSize = 12.sp)
        if (info.fingerprint.isNotBlank()) {
            Text(DefaultsHolder.formatFingerprint(info.fingerprint), color = ThemeColors2.DIALOG_SUBTITLE_TEXT, fontSize = 11.sp)
        }
    }
}

/** A small framework chip; when enabled, a click picks it into [cardState] under [cardId]. */
@Composable
internal fun FrameworkCard2(
    framework: String,
    isDetected: Boolean,
    cardId: String,
    cardState: MutableState<Framework?>,
    pendingKey: MutableState<String?>,
    disabled: Boolean,
) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = ThemeColors2.DIALOG_ICON_AREA_BG,
        modifier = Modifier.clickable(enabled = !disabled) {
            // The click writes both states: a new Framework wrapping the name, then the card id. A
            // disabled chip changes neither.
            cardState.value = Framework(framework)
            pendingKey.value = cardId
        },
    ) {
        Row(Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            if (isDetected) {
                Icon(Icons.Outlined.Check, contentDescription = null, modifier = Modifier.size(12.dp))
                Spacer(Modifier.width(4.dp))
            }
            Text(framework, fontSize = 11.sp, color = ThemeColors2.DIALOG_TITLE_TEXT)
        }
    }
}

/**
 * Trust and untrust on the framework card. Untrusting [frameworkName] takes it off the firewall's
 * list and drops its contact file; trusting [framework] adds it to the list with the peer's
 * fingerprint and writes its contact file. Both update the peer record and bump [clickCount].
 */
internal class AgentClickHandler private constructor(
    private val clickCount: MutableIntState,
    private val actionStack: MutableState<FrameworkPeer?>,
    private val frameworkName: String?,
    private val framework: PeerInfo?,
) : () -> Unit {
    /**
     * The name-only constructor leaves framework null, which makes invoke untrust; the PeerInfo
     * constructor below makes it trust.
     */
    constructor(clickCount: MutableIntState, actionStack: MutableState<FrameworkPeer?>, frameworkName: String) :
        this(clickCount, actionStack, frameworkName, null)

    constructor(clickCount: MutableIntState, actionStack: MutableState<FrameworkPeer?>, framework: PeerInfo) :
        this(clickCount, actionStack, null, framework)

    override fun invoke() {
        val peer = actionStack.value
        if (framework == null) {
            // frameworkName is set here, because only the name constructor leaves framework null.
            val name = frameworkName!!
            PromptFirewall.untrust(name)
            // The card's peer can be listed under a name other than the one passed in, so both are
            // untrusted: name "lab" with peer "lab-pc" removes both.
            if (peer != null && peer.name != name) PromptFirewall.untrust(peer.name)
            File(DataPaths.ACP_TRUSTED, "$name.json").delete()
        } else {
            PromptFirewall.trust(framework.name, peer?.fingerprint ?: "")
            val file = File(DataPaths.ACP_TRUSTED, "${framework.name}.json")
            // An existing contact file is kept as it is, so trusting again leaves its address,
            // added time and remark unchanged.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                val contact = AcpContactFile(
                    name = framework.name,
                    address = framework.address,
                    frameworkType = framework.frameworkType,
                    addedAt = System.currentTimeMillis(),
                    remark = peer?.remark?.ifBlank { null } ?: framework.remark,
                )
                file.writeText(ACPJson.encodeToString(AcpContactFile.serializer(), contact))
            }
        }
        // trusted becomes true on trust and false on untrust, and the saved copy replaces the card
        // state.
        peer?.copy(trusted = framework != null)?.let {
            DefaultsHolder.save(it)
            actionStack.value = it
        }
        // The counter is bumped on every click, so readers of clickCount see a change even when no
        // peer record was saved.
        clickCount.intValue++
    }
}
