/*
 * Uses a new LlmStubRule server for each test and writes a haiku skill into the global skills
 * folder. Through the pipeline, the skill is pulled into alice's skills, listed, run with the
 * model behind SkillPlugin.llmProvider, and removed. The provider is assigned on SkillPlugin
 * before any skill command runs.
 */
package com.soltevel.plugin

import testing.LlmStubRule
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
import com.soltevel.kernel.llm.AdaptiveLlmProvider
import com.soltevel.plugin.skill.SkillPlugin
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A skill pulled from the global pool into an agent and run by the model (stubs/LlmServer.java), through the pipeline. */
@RunWith(RobolectricTestRunner::class)
class SkillPluginTest {
    @get:Rule
    val stub = LlmStubRule("target/llm-stub-skill.log", "--key", "k")

    @Before
    fun start() {
        DataPaths.init(Files.createTempDirectory("app").toFile())
        File(DataPaths.SKILLS).mkdirs()
        // The file's first line, "# Haiku", is the title that skill.list shows next to the skill's
        // name.
        File(DataPaths.SKILLS, "haiku.md").writeText("# Haiku\nWrite a haiku about the input.\n")
    }


    @Test
    fun pullRunRemove() = runBlocking {
        SkillPlugin.llmProvider = AdaptiveLlmProvider("http://127.0.0.1:${stub.port}", "k", "stub")
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("alice", "s1")

        assertTrue(pipeline.executeWithFallback("skill.pull haiku", ctx).success)
        // The pull copies the skill into the folder of the agent named in the ExecutionContext,
        // here alice.
        assertTrue(File(DataPaths.agentSkillsDir("alice"), "haiku.md").isFile)
        assertTrue(pipeline.executeWithFallback("skill.list", ctx).output.contains("- haiku: Haiku ✓"))

        val ran = pipeline.executeWithFallback("skill.run haiku autumn rain", ctx)
        // The output must hold both the skill's instruction and the input words, so both have to
        // reach the model in the request.
        assertTrue(ran.error, ran.success && ran.output.contains("Write a haiku about the input.") && ran.output.contains("autumn rain"))

        assertTrue(pipeline.executeWithFallback("skill.remove haiku", ctx).success)
        assertFalse(File(DataPaths.agentSkillsDir("alice"), "haiku.md").exists())
    }
}
