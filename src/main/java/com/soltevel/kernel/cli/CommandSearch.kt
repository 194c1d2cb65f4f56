package com.soltevel.kernel.cli

/** Matches a search text against a command's index entry: every word must be found in one of its fields. */
object CommandSearch {
    fun matches(query: String, entry: CommandIndex): Boolean {
        val words = query.trim().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return true
        val fields = listOf(entry.fullName, entry.namespace, entry.description, entry.usage, entry.searchGroup) +
            entry.zhKeywords + entry.enKeywords
        val haystack = fields.map { it.lowercase() }
        return words.all { w -> haystack.any { it.contains(w) } }
    }
}
