/*
 * Checks `PipelineManager` and `LinuxCommandExecutor`. A command registered in `CommandRegistry`
 * runs in the pipeline, while an unknown one fails there with `ERR_NOT_FOUND`.
 * `executeWithFallback` runs that unknown command in the shell and leaves it in the audit trail. A
 * non-zero exit code and a timeout both come back as error results.
 */
package com.soltevel.kernel.cli

import com.soltevel.kernel.DataPaths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: the built-in plugins it registers log through android.util.Log.
@RunWith(RobolectricTestRunner::class)
class PipelineFallbackTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val ctx = ExecutionContext("tester", "s1")

    @Test
    fun knownCommandRunsInPipelineUnknownOneFallsBackToShell() = runBlocking {
        DataPaths.init(tmp.root)
        // The handler drops its first argument, the subcommand "hi", and joins the rest.
        CommandRegistry.registerTable("test.greet", mapOf("hi" to { args, _ -> ExecutionResult.ok("hi ${args.drop(1).joinToString(" ")}") }))
        val manager = PipelineManager()

        // Trace: "test.greet hi Ann --loud" reaches the handler with the arguments hi, Ann,
        // --loud, true, because a flag without a value is given "true". This yields "hi Ann --loud
        // true".
        assertEquals("hi Ann --loud true", manager.currentPipeline().execute("test.greet hi Ann --loud", ctx).output)
        val usage = manager.currentPipeline().execute("test.greet bye", ctx)
        // "bye" is not in the table for test.greet, so the pipeline reports a parameter format
        // error.
        assertEquals("PARAM_FORMAT_ERROR", usage.errorCode)

        val unknown = manager.currentPipeline().execute("echo hello", ctx)
        assertEquals("ERR_NOT_FOUND", unknown.errorCode)
        assertTrue(unknown.error!!.contains("Unknown command"))

        val shell = manager.executeWithFallback("echo hello", ctx)
        assertTrue(shell.success)
        // The shell's stdout is returned as it is, including the trailing newline.
        assertEquals("hello\n", shell.output)
        assertEquals("echo hello", Pipeline.auditTrail().last().command)
    }

    @Test
    fun shellFailureAndTimeoutAreErrors() = runBlocking {
        DataPaths.init(tmp.root)
        val failed = LinuxCommandExecutor.execute("echo oops >&2; exit 3", ctx, auditOnly = false)
        assertFalse(failed.success)
        assertEquals("ERR_EXIT_CODE", failed.errorCode)
        // Exit code 3 becomes `ERR_EXIT_CODE`, and stderr is returned as the error text.
        assertEquals("oops\n", failed.error)

        // `timeoutMs` is a shared setting, so it is restored in `finally` for any code that runs
        // later.
        val before = LinuxCommandExecutor.timeoutMs
        LinuxCommandExecutor.timeoutMs = 300
        try {
            val slow = LinuxCommandExecutor.execute("sleep 5", ctx, auditOnly = false)
            // "sleep 5" outlasts the 300 ms limit and ends as an `ERR_INTERNAL` timeout.
            assertEquals("ERR_INTERNAL", slow.errorCode)
            assertTrue(slow.error!!.contains("timed out"))
        } finally {
            LinuxCommandExecutor.timeoutMs = before
        }
    }
}
