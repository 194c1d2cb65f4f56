/*
 * Runs one pipeline session for user alice through executeWithFallback and covers several command
 * groups in turn. Clipboard copy, paste and clear come first, then writing and reading a docx and
 * an xlsx file. After that a plugin is created and shared as a zip, a local port is probed, and an
 * agent tool manifest is imported, searched and removed. The run helper asserts success on every
 * line and returns the output, so the first failing command stops the test with its error.
 */
package com.soltevel.plugin

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The clipboard, office, dev, net and agent-tools commands, as `!` commands through the pipeline. */
@RunWith(RobolectricTestRunner::class)
class PluginCommandsTest {

    @Test
    fun commandsThroughThePipeline() = runBlocking {
        DataPaths.init(Files.createTempDirectory("app").toFile())
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("alice", "s1")
        // Declared suspend because executeWithFallback is called from inside runBlocking; the
        // assertion message carries the line and its error.
        suspend fun run(line: String) = pipeline.executeWithFallback(line, ctx).also { assertTrue("$line: ${it.error}", it.success) }.output

        // The quotes keep "hello clip" as one argument, which paste returns whole.
        run("clipboard.copy \"hello clip\"")
        assertEquals("hello clip", run("clipboard.paste"))
        run("clipboard.clear")
        assertEquals("剪贴板为空", run("clipboard.paste"))

        // The "# Title" argument reads back as the plain line "Title", followed by one line for
        // each further argument.
        run("office.word notes.docx \"# Title\" \"first line\"")
        assertEquals("Title\nfirst line", run("office.read notes.docx"))
        // Each argument becomes a row and commas split it into cells; reading shows a sheet
        // heading and then tab-separated rows.
        run("office.excel t.xlsx a,b 1,2")
        assertEquals("## Sheet1\na\tb\n1\t2", run("office.read t.xlsx"))

        run("dev.create echo Echo")
        val share = run("dev.share echo")
        assertTrue(share, share.contains("sha256:"))
        // The archive is named after the id and the version 0.1.0 that dev.create gives, and must
        // hold exactly these two entries.
        assertEquals(setOf("plugin.json", "hello.sh"), ZipFile(File(DataPaths.OUTPUT, "echo-0.1.0.zip")).use { z -> z.entries().toList().map { it.name }.toSet() })

        // The socket is still listening while net.port runs, so the port must be reported as
        // reachable; use closes it afterwards.
        ServerSocket(0).use { assertTrue(run("net.port 127.0.0.1 ${it.localPort}").contains("可连接")) }

        val manifest = File(DataPaths.BASE, "git-tools.json")
        manifest.writeText("""{"name":"git","commands":[{"name":"status","description":"show the working tree status","usage":"git status"},{"name":"log","description":"show commits"}]}""")
        run("agenttools.import ${manifest.path}")
        // The listing counts the two commands in the manifest and ends with the path the set was
        // imported from.
        assertEquals("git — git (2 个命令, ${manifest.path})", run("agenttools.ls"))
        // Only the log command's description contains "commits", so the search finds just git/log.
        assertEquals("git/log: show commits", run("agenttools.search commits"))
        run("agenttools.remove git")
        assertEquals("没有导入的工具集", run("agenttools.ls"))
    }
}
