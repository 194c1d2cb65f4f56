/*
 * Calls `AgentDocs.bootstrap` on a temporary data root and checks the result. It writes every
 * missing document for a new agent, keeps one the user already edited, and reports written
 * documents to listeners. `resetDoc` then overwrites a document with the template of the given
 * language.
 */
package com.soltevel.kernel

import com.soltevel.kernel.agent.AgentDocs
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AgentDocsBootstrapTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun newAgentGetsItsDocumentsOnDiskAndKeepsEditedOnes() {
        DataPaths.init(tmp.root)
        val dir = File(DataPaths.AGENTS, "scout")
        // This file is written before `bootstrap`, so it counts as a user edit that must survive.
        File(dir, "soul.md").apply { parentFile.mkdirs(); writeText("my own soul") }
        val changed = mutableListOf<String>()
        // The listener collects the name of each document as it is reported.
        AgentDocs.addDocListener { changed += it }

        AgentDocs.bootstrap("scout", "en")

        for (doc in listOf("profile.md", "agents.md", "soul.md", "memory/memory.md", "heartbeat.md", "trumanshow.md")) {
            assertTrue(doc, File(dir, doc).isFile)
        }
        assertTrue(AgentDocs.readProfileDoc("scout").startsWith("# scout"))
        assertEquals("my own soul", AgentDocs.readSoulDoc("scout"))
        assertEquals("", AgentDocs.readBoostDoc("scout"))
        assertTrue("profile.md" in changed)

        AgentDocs.resetDoc("scout", "soul.md", "zh")
        // Resetting discards "my own soul" and writes the "zh" template instead.
        assertTrue(AgentDocs.readSoulDoc("scout").startsWith("# 性格"))
    }
}
