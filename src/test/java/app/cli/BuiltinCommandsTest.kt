/*
 * Runs one engine, built without an LLM provider, through blocklist, trigger and ACP commands in
 * sequence. Each step is judged by the result's success flag, output text or error code, and later
 * steps see the state earlier ones left.
 */
package app.cli

import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.trigger.TriggerEngine
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typed `!…` commands of the kernel's own tables, through an agent's pipeline. */
@RunWith(RobolectricTestRunner::class)
class BuiltinCommandsTest {
    @Test
    fun blocklistTriggerAndAcpCommandsRunThroughThePipeline() = runBlocking {
        DataPaths.init(Files.createTempDirectory("cmds").toFile())
        val engine = AgentEngine("commander", null)

        assertTrue(engine.executeCommand("block https://www.spam.example/page?q=1").success)
        assertEquals("spam.example", engine.executeCommand("blocklist").output)
        // A blocked domain also covers its subdomains.
        assertTrue(app.risk.SourceGuard.isBlocked("news.spam.example"))
        val unblock = engine.executeCommand("unblock spam.example")
        assertTrue(unblock.success)
        // Unblocking an entry that is no longer listed fails.
        assertFalse(engine.executeCommand("unblock spam.example").success)

        val topics = engine.executeCommand("self.trigger topics")
        // The topic list is markdown: a ## heading, then each schedule topic as a "- " item. Only
        // the first topic is checked.
        assertTrue(topics.output, topics.output.startsWith("## ") && topics.output.contains("- ${TriggerEngine.SCHEDULE_TOPICS.first()}"))
        // Name first, then the five cron fields, then the text the trigger carries.
        assertTrue(engine.executeCommand("self.trigger add cron morning-report 0 9 * * * 生成昨日摘要").success)
        // Only three schedule fields follow the name (0 9 *), so the command is refused as a
        // format error.
        assertEquals("PARAM_FORMAT_ERROR", engine.executeCommand("self.trigger add cron nine 0 9 *").errorCode)
        val listed = engine.executeCommand("self.trigger list").output
        assertTrue(listed, listed.contains("morning-report") && listed.contains("0 9 * * *") && listed.contains("生成昨日摘要"))

        val fp = engine.executeCommand("self.acp fingerprint")
        assertTrue(fp.error, fp.success)
        val usage = engine.executeCommand("self.acp nope")
        assertEquals("PARAM_FORMAT_ERROR", usage.errorCode)
        assertTrue(engine.executeCommand("self.acp paired").output.contains("self.acp pair"))
    }
}
