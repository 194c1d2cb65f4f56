package com.soltevel.kernel.agent

import com.soltevel.core.AgentTemplates
import com.soltevel.kernel.DataPaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The documents of each agent, in `DataPaths.AGENTS/<agent>/`: profile, agents (working rules), soul,
 * long-term memory (`memory/memory.md`), boost, heartbeat and truman-show. A missing document reads as "".
 * Listeners hear the name of every document that changes.
 */
object AgentDocs {
    fun interface DocListener {
        fun onDocChanged(name: String)
    }

    private val listeners = CopyOnWriteArrayList<DocListener>()

    fun addDocListener(listener: DocListener) { listeners.add(listener) }

    fun removeDocListener(listener: DocListener) { listeners.remove(listener) }

    private fun changed(name: String) { for (l in listeners) l.onDocChanged(name) }

    private fun doc(agent: String, path: String) = File(File(DataPaths.AGENTS, agent), path)

    private fun read(agent: String, path: String): String = try {
        doc(agent, path).takeIf { it.isFile }?.readText() ?: ""
    } catch (e: Exception) {
        ""
    }

    fun readProfileDoc(agent: String): String = read(agent, "profile.md")
    fun readAgentsDoc(agent: String): String = read(agent, "agents.md")
    fun readSoulDoc(agent: String): String = read(agent, "soul.md")
    fun readLongTermMemory(agent: String): String = read(agent, "memory/memory.md")
    fun readBoostDoc(agent: String): String = read(agent, "boost.md")
    fun readHeartbeatDoc(agent: String): String = read(agent, "heartbeat.md")
    fun readTrumanShowDoc(agent: String): String = read(agent, "trumanshow.md")

    /** Writes a new agent's documents (those it lacks). */
    fun bootstrap(agent: String, lang: String) {
        AgentTemplates.bootstrapAgent(agent, lang)
        AgentTemplates.DOCS.forEach { changed(it.substringAfterLast('/')) }
    }

    /** Puts a document back to its template; a document without a template is left as it is. */
    fun resetDoc(agent: String, fileName: String, lang: String): Boolean {
        val path = AgentTemplates.DOCS.firstOrNull { it == fileName || it.substringAfterLast('/') == fileName } ?: return false
        val text = AgentTemplates.template(path, agent, lang) ?: return false
        val f = doc(agent, path)
        f.parentFile?.mkdirs()
        f.writeText(text)
        changed(path.substringAfterLast('/'))
        return true
    }

    fun deleteBoost(agent: String) {
        if (doc(agent, "boost.md").delete()) changed("boost.md")
    }

    /** Adds a dated entry to the agent's long-term memory. */
    fun appendMemory(agent: String, text: String) {
        if (text.isBlank()) return
        val f = doc(agent, "memory/memory.md")
        f.parentFile?.mkdirs()
        val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date())
        f.appendText("- [$stamp] ${text.trim().replace("\n", " ")}\n")
        changed("memory.md")
    }

    /** Lines of the agent's memory files that contain any of the words (case-insensitive), newest file first. */
    fun recallMemory(agent: String, words: List<*>): List<String> {
        val terms = words.mapNotNull { it?.toString()?.trim()?.lowercase() }.filter { it.isNotEmpty() }
        if (terms.isEmpty()) return emptyList()
        val files = doc(agent, "memory").listFiles { f -> f.isFile }?.sortedByDescending { it.lastModified() } ?: return emptyList()
        return files.flatMap { f ->
            try { f.readLines() } catch (e: Exception) { emptyList() }
        }.filter { line -> line.isNotBlank() && terms.any { line.lowercase().contains(it) } }
    }
}
