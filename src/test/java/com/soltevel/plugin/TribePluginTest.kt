/*
 * Sets up agents alice and bob in a fresh data folder and runs tribe commands through the pipeline
 * with an AdaptiveLlmProvider pointed at an LlmStubRule server. The tribe commands tested are
 * role, team, delegate, board and memo. It also checks that hermes.* answers with a deprecation
 * notice, and runs a FLEET task of the app's own agent. That task goes through KernelHost and
 * AgentConfig.runTask, with the same provider as the tribe. The final report is read from a
 * message flow, and the task record from FleetRuntimeStore.
 */
package com.soltevel.plugin

import testing.LlmStubRule
import app.agent.KernelHost
import app.agent.chat.AgentConfig
import app.agent.chat.AgentMode
import app.agent.chat.FinalAnswer
import app.agent.chat.runTask
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.agent.FleetRuntimeStore
import kotlinx.coroutines.flow.MutableStateFlow
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
import com.soltevel.kernel.llm.AdaptiveLlmProvider
import com.soltevel.plugin.hermes.TribePlugin
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Team, role, delegation, memo, the hermes.* wrapper and a FLEET task of an agent, with the model stand-in (stubs/LlmServer.java). */
@RunWith(RobolectricTestRunner::class)
class TribePluginTest {
    /**
     * A new server for each test, started without a key option; the provider below is given an
     * empty key.
     */
    @get:Rule
    val stub = LlmStubRule("target/llm-stub-tribe.log")

    @Before
    fun start() {
        DataPaths.init(Files.createTempDirectory("app").toFile())
        // Only alice gets a position; bob's role is set later through tribe.role.
        AgentProfile.save("alice", AgentProfile(agentId = "alice", name = "Alice", position = "planner"))
        AgentProfile.save("bob", AgentProfile(agentId = "bob", name = "Bob"))
    }


    @Test
    fun teamDelegateMemoAndFleet() = runBlocking {
        TribePlugin.llmProvider = AdaptiveLlmProvider("http://127.0.0.1:${stub.port}", "", "stub-chat")
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("alice", "s1")
        suspend fun run(line: String) = pipeline.executeWithFallback(line, ctx).also { assertTrue("$line: ${it.error}", it.success) }.output

        run("tribe.role bob reviewer")
        // The team listing must show bob's name, the reviewer role just set, his id and his
        // status.
        assertTrue(run("tribe.team").contains("### Bob\n- 角色: reviewer\n- ID: bob\n- 状态: 空闲"))

        assertTrue(run("tribe.delegate bob \"review the plan\"").contains("review the plan"))
        // The delegated task must appear as the only entry in the done column.
        assertTrue(run("tribe.board").contains("## done (1)\n- [") )

        run("tribe.memo bob \"lunch at noon\"")
        // single fails unless the memo produced exactly one file in bob's inbox.
        val memo = File(DataPaths.AGENTS, "bob/inbox").listFiles()!!.single()
        // The memo file starts with a line naming the sender, alice, followed by the text.
        assertEquals("> 来自: alice\n\nlunch at noon\n", memo.readText())

        assertTrue(run("hermes.team").startsWith("⚠️ `hermes.*` 已弃用"))

        // A FLEET task of the app's own agent goes to the tribe's members; the split is on the board and in the fleet's record.
        val engine = KernelHost(AgentEngine("SolteVel", TribePlugin.llmProvider)).engine
        // Collects what runTask emits; the last element must be the FinalAnswer holding the fleet
        // report.
        val messages = MutableStateFlow<List<Any?>>(emptyList())
        AgentConfig("SolteVel", null, null, "", "", null, engine, messages, null).runTask("write a launch note", emptyList(), AgentMode.FLEET, null, null)
        val report = (messages.value.last() as FinalAnswer).content
        assertTrue(report, report.startsWith("## Fleet: write a launch note") && report.contains("✅ 1 成功") && report.contains("**Alice**: Final Answer"))
        // The fleet record must hold a single task, for alice, finished as done.
        assertEquals(listOf("alice" to "done"), FleetRuntimeStore.tasks().map { it.member to it.status })
    }
}
