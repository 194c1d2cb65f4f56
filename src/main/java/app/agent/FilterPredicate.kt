/*
 * Wraps one captured string so a single class can act as many one-argument lambdas: equality and
 * prefix tests over pairs, strings, triggers, peers, pairing sessions and skills, JSON builders
 * that add fields, and attachment openers. The caller picks the behaviour with kind and must pass
 * an item of the matching type, or the cast throws ClassCastException.
 */
package app.agent

import app.attachment.AttachmentOpener
import app.framework.FrameworkPeer
import app.ui.screens.SkillItem
import kotlinx.serialization.json.put
import com.soltevel.kernel.cli.CommandIndex
import com.soltevel.kernel.cli.CommandSearch
import com.soltevel.kernel.trigger.TriggerEngine
import kotlinx.serialization.json.JsonObjectBuilder
import gallavia.PairingSession
import gallavia.TwinPeerInfo

// Shared function object; `kind` selects which predicate or JSON builder it acts as.
class FilterPredicate(
    private val value: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = when (kind) {
        // Kinds 0, 1 and 2 all compare the pair's first element with value.
        0 -> (item as Pair<*, *>).first == value
        1 -> (item as Pair<*, *>).first == value
        2 -> (item as Pair<*, *>).first == value
        // Kinds 3 and 13 modify the builder in place and return Unit.
        3 -> {
            (item as JsonObjectBuilder).put("url", value)
            Unit
        }
        4 -> (item as String).startsWith(value)
        // The added dot means value "a" matches "a.b" but not "ab".
        5 -> (item as String).startsWith("$value.")
        6 -> (item as TriggerEngine.Trigger).id == value
        7 -> (item as FrameworkPeer).fingerprint == value
        // Reversed test: value must contain the peer id's first eight characters, or the whole id
        // if it is shorter.
        8 -> value.contains((item as TwinPeerInfo).peerId.take(8))
        9 -> (item as PairingSession).let { it.peerId == value && it.isInitiator }
        10 -> (item as PairingSession).peerId == value
        // Matches only when the address equals value and the peer id starts with "manual-".
        11 -> (item as TwinPeerInfo).run { address == value && peerId.startsWith("manual-") }
        12 -> CommandSearch.matches(value, item as CommandIndex)
        13 -> {
            val builder = item as JsonObjectBuilder
            builder.put("type", "text")
            builder.put("text", value)
            Unit
        }
        // Any kind above 16 falls to else and behaves like this one.
        14 -> (item as SkillItem).name == value
        // Kinds 15 and 16 ignore item and return whatever open returns.
        15 -> AttachmentOpener.open(null, value)
        16 -> AttachmentOpener.open(null, value)
        else -> (item as SkillItem).name == value
    }
}
