/*
 * Tests the risk gate in three ways. A typed high-risk command on a real engine waits for its
 * notification to be answered. CommandGuard decides by risk level, caller trust and interactivity.
 * CommandParser keeps a tool call's reason out of the command. The main looper is idled by hand
 * because both the confirmation request and the broadcast carrying the answer are delivered on it.
 */
package app.risk

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.chat.ToolCall
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.DataPaths
import com.soltevel.shell.ShellApplication
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A typed high-risk command waits for the user's answer: Allow or Deny on its notification, back through the broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShellApplication::class)
class RiskGateTest {
    /**
     * Added to HighRiskConfirmer.listeners by the tests that need a confirming screen. The bare
     * ViewModel supplies the view model the interface asks for.
     */
    private val listener = object : ConfirmListener {
        override val viewModel = object : ViewModel() {}
    }

    @After
    fun removeListener() {
        // The listener collection outlives each test, so this listener is taken out after every
        // one.
        HighRiskConfirmer.listeners.remove(listener)
    }

    /** Taps Allow or Deny on the request's notification. */
    private fun tap(allow: Boolean): (ConfirmRequest) -> Unit = { req ->
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(nm).getNotification(req.id.toInt())
        notification.actions[if (allow) 0 else 1].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Starts collecting confirmRequests before the command runs, polls for the request and answers
     * it with reply. It returns the command's result.
     */
    private fun runConfirmed(engine: AgentEngine, cmd: String, reply: (ConfirmRequest) -> Unit) = runBlocking {
        // A one-slot buffer lets the collector hand over the request without waiting for the poll.
        val requests = Channel<ConfirmRequest>(1)
        // UNDISPATCHED runs the collector up to its first suspension right here, so it is
        // subscribed before the command can emit.
        val collector = launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { confirmRequests.collect { requests.send(it) } }
        val run = async(Dispatchers.IO) { engine.executeCommand(cmd) }
        // The request reaches the screen through its view model's scope, on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        var req: ConfirmRequest? = null
        // Polls for up to 10 seconds, idling the main looper each round and sleeping 10ms when
        // nothing has arrived.
        while (req == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            req = requests.tryReceive().getOrNull() ?: run { Thread.sleep(10); null }
        }
        // Throws if no request came before the deadline.
        req!!
        // The request names only the command word, root.reboot for "root.reboot now".
        assertEquals(cmd.substringBefore(' '), req.command)
        reply(req)
        // A lost answer fails by timeout instead of hanging.
        val result = withTimeout(10_000) { run.await() }
        // Without this, runBlocking would wait forever for the never-ending collect.
        collector.cancel()
        result
    }

    @Test
    fun highRiskCommandAsksAndFollowsTheAnswer() {
        // The confirmation is asked through a notification, so posting one must be permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        HighRiskConfirmer.listeners.add(listener)
        val engine = AgentEngine("guarded", null)

        // Deny is the notification's second action.
        val denied = runConfirmed(engine, "root.reboot now", tap(false))
        assertEquals("ERR_PERMISSION_DENIED", denied.errorCode)
        assertTrue(denied.error, denied.error!!.contains("root.reboot"))

        // The same engine asks again, so the earlier denial is not remembered.
        val allowed = runConfirmed(engine, "root.reboot now", tap(true))
        // Only the denial is ruled out; the command may still fail in other ways.
        assertNotEquals("ERR_PERMISSION_DENIED", allowed.errorCode)
        // Answered requests are no longer pending.
        assertTrue(HighRiskConfirmer.pendingRequests.isEmpty())
    }

    @Test
    fun mediumRiskNeedsATrustedAgentAndWorkersNeverConfirm() = runBlocking {
        File(DataPaths.CONFIG).mkdirs()
        // Levels are given per command; fs.wipe's level is written in capitals.
        File(DataPaths.CONFIG, "command_risk.json").writeText("""{"fs.rm": "medium", "fs.wipe": "HIGH"}""")
        // A non-null result is the refusal text and null lets the command through. An untrusted
        // caller is refused a medium command even when interactive.
        assertNotNull(CommandGuard.DEFAULT.authorize(GateResult("fs.rm /tmp/x"), "plain", interactive = true))
        PermissionGuard.setPermission("boss", PermissionLevel.TRUSTED)
        // Once raised to trusted, the same caller passes.
        assertNull(CommandGuard.DEFAULT.authorize(GateResult("fs.rm /tmp/x"), "boss", interactive = true))

        HighRiskConfirmer.listeners.add(listener)
        // The worker guard refuses the high-risk command even for a trusted caller with a listener
        // registered.
        val worker = CommandGuard.WORKER.authorize(GateResult("fs.wipe all"), "boss", interactive = false)
        assertTrue(worker!!.contains("fs.wipe"))
        // echo has no entry in the file and passes without asking.
        assertNull(CommandGuard.DEFAULT.authorize(GateResult("echo hi"), "plain", interactive = false))
    }

    @Test
    fun aToolCallsReasonGoesToTheGateNotIntoTheCommandLine() {
        // The reason becomes the GateResult's own field, and the command stays fs.ls with no
        // arguments.
        assertEquals(GateResult("fs.ls", reason = "look around"), CommandParser.parse(ToolCall("fs.ls", mapOf("reason" to "look around"))))
    }
}
