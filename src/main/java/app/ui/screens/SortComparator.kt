/*
 * Compares list items whose type is set by an integer kind fixed at construction. Both arguments
 * are cast to that type, so items of any other type throw ClassCastException. Kinds 0–6 order
 * files by name, 7 orders framework items by name ignoring case, and higher kinds order sessions
 * or session groups newest first. The companion holds ready-made instances.
 */
package app.ui.screens

import java.io.File

class SortComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0, 1, 2, 3, 4, 5, 6 -> compareValues((a as File).name, (b as File).name)
        7 -> compareValues((a as FrameworkItem).name.lowercase(), (b as FrameworkItem).name.lowercase())
        // The arguments are swapped, so the larger timestamp sorts first.
        8 -> compareValues((b as SessionRecord).timestamp, (a as SessionRecord).timestamp)
        9 -> {
            // A pair is ranked by the newest first-session timestamp among its groups. An empty
            // list, or a group without sessions, counts as 0 and so sorts after positive
            // timestamps.
            val maxA = (a as Pair<*, List<AgentSessionGroup>>).second.maxOfOrNull { s -> s.sessions.firstOrNull()?.timestamp ?: 0L } ?: 0L
            val maxB = (b as Pair<*, List<AgentSessionGroup>>).second.maxOfOrNull { s -> s.sessions.firstOrNull()?.timestamp ?: 0L } ?: 0L
            compareValues(maxB, maxA)
        }
        10, 12 -> compareValues((b as AgentSessionGroup).sessions.firstOrNull()?.timestamp ?: 0L, (a as AgentSessionGroup).sessions.firstOrNull()?.timestamp ?: 0L)
        11 -> compareValues((b as SessionRecord).timestamp, (a as SessionRecord).timestamp)
        else -> compareValues((b as SessionRecord).timestamp, (a as SessionRecord).timestamp)
    }

    companion object {
        /** Sessions of a group, newest first. */
        val activeSessions = SortComparator(8)
        /** Groups by their first session, newest first. */
        val activeGroups = SortComparator(10)
        val idleSessions = SortComparator(11)
        val idleGroups = SortComparator(12)
        /** (framework, groups) entries by their newest group. */
        val idleEntries = SortComparator(9)
    }
}
