package app.ui.screens

import java.util.regex.Pattern

/**
 * How the settings sort commands: the core namespaces, a command's category ("core" or "plugin")
 * and its short description. Moved out of AppRootSettingsItems2.kt, whose callers read them as
 * members of this object.
 */
object AppRootSettingsItems2 {
    @JvmField
    val coreNamespaces =
        setOf("self", "evolution", "agent", "plugin", "security", "sys")

    /**
     * Returns at most 24 characters. For example "[P1] Run task (x, y)" gives "Run task", and a long
     * first sentence becomes 23 characters plus "…".
     */
    fun shortDescription(fullDoc: String): String {
        if (fullDoc.isBlank()) return ""
        // Keeps the first non-blank piece, split at full-width stops, semicolons, the enumeration
        // comma or line breaks.
        val firstSentence = fullDoc.split(
            "[。；;、\\n\\r]".toRegex(),
        )
            .firstOrNull { it.isNotBlank() }
            ?.trim()
            ?: return ""
        // Drops one leading bracketed tag of 1 to 32 characters, along with the spaces after it.
        val priorityStripped = Pattern.compile("^\\[[^\\]]{1,32}\\]\\s*")
            .matcher(firstSentence).replaceFirst("")
        // Cut at the first ASCII or full-width opening parenthesis, if it is not the first character
        val parenIndex = priorityStripped.indexOfFirst { it == '(' || it == '（' }
        // The text before the parenthesis is used only if it is non-blank and at most 24 characters.
        // Otherwise the whole sentence is kept.
        val funcNameStripped = (if (parenIndex > 0) priorityStripped.substring(0, parenIndex).trim() else "")
            .takeIf { it.isNotBlank() && it.length in 1..24 }
            ?: priorityStripped
        return if (funcNameStripped.length > 24) funcNameStripped.take(23).trimEnd() + "…" else funcNameStripped
    }

    fun categoryOf(fullName: String): String {
        // A name with no dot counts as its own namespace, so "sys" and "sys.exit" both map to "core".
        val namespace = fullName.substringBefore(".", fullName)
        return if (namespace in coreNamespaces) "core" else "plugin"
    }
}
