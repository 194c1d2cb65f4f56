/*
 * Two checks on memory consolidation. In the first, DreamWorker is scheduled every 50 ms on an IO
 * scope; its result is awaited by polling for archive.md. Then a failing command run through
 * AgentEngine must appear in the evolution queue and the event log. In the second, the
 * application, started as ShellApplication, receives the device's dreaming-started broadcast, and
 * the test polls until the memory file is consolidated.
 */
package com.soltevel.shell.service

import agent.EvolutionQueue
import android.content.Intent
import android.os.Looper
import com.soltevel.shell.ShellApplication
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.DataPaths
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

/** The scheduled dream consolidates an agent's memory; a failed command lands in the event log and the evolution queue. */
@RunWith(RobolectricTestRunner::class)
class DreamWorkerTest {
    @Test
    fun scheduledDreamArchivesRepeatsAndFailuresAreQueued() = runBlocking {
        // A fresh temporary data root, so the agents folder starts empty for this test.
        DataPaths.init(Files.createTempDirectory("dream").toFile())
        val memory = File(DataPaths.AGENTS, "dreamer/memory/memory.md").apply { parentFile.mkdirs() }
        memory.writeText("likes tea\nlives in Oslo\nlikes tea\n")

        val job = DreamWorker.schedule(CoroutineScope(Dispatchers.IO), intervalMs = 50)
        withTimeout(10_000) {
            // Polls every 20 ms; the archive file appearing is the sign a dream ran, and
            // `withTimeout` throws after 10 seconds.
            while (!File(memory.parentFile, "archive.md").exists()) delay(20)
        }
        job.cancel()
        // From "likes tea", "lives in Oslo", "likes tea" the repeat is dropped and the kept "likes
        // tea" ends up after "lives in Oslo".
        assertEquals(listOf("lives in Oslo", "likes tea"), memory.readLines())

        val engine = AgentEngine("dreamer", null)
        val failed = engine.executeCommand("no-such-tool-xyz --now")
        assertTrue(!failed.success)
        // Takes the last queued item for "dreamer", so items queued earlier do not count.
        val item = EvolutionQueue.queue.last { it.agentName == "dreamer" }
        assertEquals("failure", item.type)
        assertTrue(app.agent.EventLog.logFile.readText().contains("no-such-tool-xyz"))
    }

    @Test
    @Config(application = ShellApplication::class)
    fun deviceDreamingStartsADream() = runBlocking {
        val memory = File(DataPaths.AGENTS, "ExampleApp/memory/memory.md").apply { parentFile.mkdirs() }
        memory.writeText("a\na\n")
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_DREAMING_STARTED))
        // Runs the main looper so the broadcast is delivered before polling starts.
        shadowOf(Looper.getMainLooper()).idle()
        withTimeout(10_000) {
            // "a\na" must become the single line "a"; the timeout fails the test after 10 seconds.
            while (memory.readLines() != listOf("a")) delay(20)
        }
    }
}
