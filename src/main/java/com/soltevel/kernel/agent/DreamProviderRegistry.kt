package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import java.io.File

/** What one dream (memory consolidation) pass did. */
data class DreamResult(val memoriesReviewed: Int, val archived: Int)

/** Consolidates an agent's memory while the app is idle. */
fun interface DreamProvider {
    fun organize(agentName: String): DreamResult
}

/** The dream provider in use: a plugin may put its own in place of the built-in one. */
object DreamProviderRegistry {
    /**
     * Built-in: keeps the latest [KEEP] distinct lines of `memory/memory.md` and moves the older
     * and repeated ones to `memory/archive.md`.
     */
    val builtIn = DreamProvider { agentName ->
        val dir = File(File(DataPaths.AGENTS, agentName), "memory")
        val memory = File(dir, "memory.md")
        val lines = if (memory.isFile) memory.readLines().filter { it.isNotBlank() } else emptyList()
        val distinct = lines.asReversed().distinct().asReversed()
        val keep = distinct.takeLast(KEEP)
        val archived = lines.size - keep.size
        if (archived > 0) {
            File(dir, "archive.md").appendText((distinct - keep.toSet()).joinToString("\n", postfix = "\n"))
            memory.writeText(keep.joinToString("\n", postfix = "\n"))
        }
        DreamResult(lines.size, archived)
    }

    @Volatile
    private var provider: DreamProvider? = null

    fun active(): DreamProvider = provider ?: builtIn

    fun register(p: DreamProvider?) {
        provider = p
    }

    const val KEEP = 200
}
