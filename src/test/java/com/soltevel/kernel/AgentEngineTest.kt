/*
 * Runs `AgentEngine` against the LLM stub through `AdaptiveLlmProvider` with model "stub-chat" and
 * an empty key. The first test is a ReAct run whose action is executed and whose observation
 * becomes the answer. The second is a follow-up that contradicts an earlier task and lands in
 * `EvolutionQueue`. The third is a swarm run whose record is read back from `SwarmRuntimeStore`.
 * `DataPaths` points to one temporary directory for the whole class.
 */
package com.soltevel.kernel

import testing.LlmStubRule
import com.soltevel.kernel.llm.AdaptiveLlmProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ReAct loop against the LLM stand-in in stubs/: a tool call through the pipeline and the Linux fallback. */
@RunWith(RobolectricTestRunner::class)
class AgentEngineTest {
    /**
     * The stub rule and the `DataPaths` setup both run once around every test in the class.
     */
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-engine.log")

        @BeforeClass
        @JvmStatic
        fun dataPaths() {
            DataPaths.init(Files.createTempDirectory("engine-test").toFile())
        }
    }

    @Test
    fun reactRunsTheActionAndAnswersFromItsObservation() = runBlocking {
        val engine = AgentEngine("tester", AdaptiveLlmProvider("http://127.0.0.1:${stub.port}", "", "stub-chat"))
        val tokens = StringBuilder()
        val tools = mutableListOf<String>()
        // The two callbacks collect the streamed text and each tool command that is run.
        val answer = engine.run("run: echo engine-ok", 5, null, { tokens.append(it) }, emptyList<Any>(), { tools += it })
        assertEquals("engine-ok", answer)
        assertEquals(listOf("echo engine-ok"), tools)
        // The streamed text serves as the failure message, so a mismatch shows what the model
        // actually sent.
        assertTrue(tokens.toString(), tokens.contains("Action: echo engine-ok") && tokens.contains("Final Answer: engine-ok"))
        assertEquals(AgentState.Idle, engine.state.value)
        // The four roles are the task, the action reply, the tool's observation and the final
        // reply.
        assertEquals(listOf("user", "assistant", "tool", "assistant"), engine.session.messages.map { it.role })
    }

    @Test
    fun aTaskContradictingTheAnswerIsKeptAsACorrection() = runBlocking {
        val engine = AgentEngine("learner", AdaptiveLlmProvider("http://127.0.0.1:${stub.port}", "", "stub-chat"))
        engine.run("what is 2+2")
        engine.run("wrong, it is 4")
        // The correction is detected only when the evolution branches run, after both tasks.
        engine.runEvolutionBranches()
        // `last` with the agent name is used because the queue is shared across tests and agents.
        val item = agent.EvolutionQueue.queue.last { it.agentName == "learner" }
        assertEquals("correction", item.type)
        assertEquals("what is 2+2", item.task)
        assertEquals("wrong, it is 4", item.correction)
        assertTrue(File(DataPaths.evolutionReactionsFile("learner")).readText().contains("wrong, it is 4"))
    }

    @Test
    fun swarmWorkersRunTheSubtaskAndTheRunIsSaved() = runBlocking {
        val engine = AgentEngine("swarmer", AdaptiveLlmProvider("http://127.0.0.1:${stub.port}", "", "stub-chat"))
        // `modes` must be set before `runWithSwarm` is called.
        engine.modes = app.agent.AgentModes(engine)
        val answer = engine.runWithSwarm("run: echo swarm-ok")
        assertTrue(answer, answer.contains("swarm-ok"))
        val run = com.soltevel.kernel.agent.SwarmRuntimeStore.load()!!
        assertEquals(listOf("DONE"), run.subtasks.map { it.status })
        assertEquals("swarm-ok", run.subtasks.single().outputPreview)
        // The steps used must be at least one and must not exceed the run's own budget.
        assertTrue(run.consumedSteps in 1..run.maxSteps)
    }
}
