/*
 * Tests AdaptiveLlmProvider and RemoteApi against one HTTP server, which the LlmStubRule class
 * rule starts for the whole class, and against one in-process HttpServer built to break a stream.
 * The checks cover four things: the streamed answer is split into answer and thinking callbacks,
 * token usage is recorded in token_stats.csv, a failing model hands over to a fallback, and a
 * wrong key is refused by every provider. The other tests check the model list and translation
 * through a configured endpoint. DataPaths is initialised once for the class, so every test writes
 * into the same temp data folder and statistics file.
 */
package com.soltevel.kernel.llm

import testing.LlmStubRule
import app.chat.AdaptiveConfig
import app.chat.ApiException
import app.chat.ProviderException
import com.soltevel.kernel.DataPaths
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chat completions, fallback, token statistics and translation against the stand-in in stubs/. */
@RunWith(RobolectricTestRunner::class)
class AdaptiveLlmProviderTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub.log", "--key", "test-key")
        /**
         * A getter rather than a stored value, so stub.port is read at each use, after the rule
         * has started the server.
         */
        private val base get() = "http://127.0.0.1:${stub.port}"

        @BeforeClass
        @JvmStatic
        fun dataPaths() {
            // One directory for all tests means token_stats.csv collects rows from every test,
            // which is why the streaming test uses a model name of its own.
            DataPaths.init(Files.createTempDirectory("llm-test").toFile())
        }
    }

    @Test
    fun streamedAnswerSplitsThinkingAndRecordsUsage() = runBlocking {
        // A model name of its own keeps other tests' calls out of its statistics row.
        val model = "stub-think-${System.nanoTime()}"
        val provider = AdaptiveLlmProvider(base, "test-key", model)
        val chunks = StringBuilder()
        val thinking = StringBuilder()
        // The first lambda receives answer chunks and the second receives thinking chunks; the
        // return value is the whole answer, which the next checks compare with the joined chunks.
        val answer = provider.completeStreamingWithMessages(
            listOf(mapOf("role" to "system", "content" to "You are a test."), mapOf("role" to "user", "content" to "hello there")),
            { chunks.append(it) }, { thinking.append(it) })
        assertEquals("Final Answer: You said: hello there", answer)
        assertEquals(answer, chunks.toString())
        // The thinking text counts the two messages sent here, the system one and the user one.
        assertTrue(thinking.toString(), thinking.startsWith("The request holds 2 messages"))
        val usage = provider.lastUsage!!
        assertEquals(usage.promptTokens + usage.completionTokens, usage.totalTokens)
        // single fails on zero rows or on more than one row naming this model, so exactly one row
        // per call is expected; column index 2 must equal lastUsage.totalTokens.
        val row = File(DataPaths.BASE, "token_stats.csv").readLines().single { it.contains(",$model,") }
        assertEquals("${usage.totalTokens}", row.split(",")[2])
    }

    @Test
    fun failingModelFallsBackToTheNext() = runBlocking {
        // With maxRetries = 0, fail-model gets no retries before stub-reason is asked; lastUsage
        // is checked afterwards to show that usage is also kept when the answer comes from a
        // fallback.
        val provider = AdaptiveLlmProvider(base, "test-key", "fail-model", AdaptiveConfig(maxRetries = 0, fallbacks = listOf("stub-reason")))
        assertEquals("Thought: I will run the command.\nAction: ls -a", provider.complete("run: ls -a"))
        assertTrue(provider.lastUsage != null)
    }

    @Test
    fun streamBrokenAfterAChunkIsNotSentAgain() = runBlocking {
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Promises more than it sends and hangs up after the first chunk: the stream breaks.
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, 999); ex.responseBody.write("data: {\"choices\":[{\"delta\":{\"content\":\"Hel\"}}]}\n\n".toByteArray()); ex.responseBody.flush(); Thread.sleep(300); ex.close() }
        server.start()
        val chunks = StringBuilder()
        // maxRetries = 1 leaves room for a retry, so "Hel" exactly (not "HelHel") shows that a
        // request is not sent again once a chunk has reached the caller.
        val provider = AdaptiveLlmProvider("http://127.0.0.1:${server.address.port}", "k", "m", AdaptiveConfig(maxRetries = 1, retryDelayMs = 0))
        // A ProviderException from the broken stream is swallowed; only what reached the chunk
        // callback is asserted.
        try { provider.completeStreamingWithMessages(listOf(mapOf("role" to "user", "content" to "hi")), { chunks.append(it) }, null) } catch (_: ProviderException) {}
        server.stop(0)
        assertEquals("Hel", chunks.toString())
    }

    @Test(expected = ProviderException::class)
    fun wrongKeyFailsEveryProvider(): Unit = runBlocking {
        // The primary provider and its fallback both carry the wrong key, so every attempt is
        // refused and complete must throw the ProviderException the annotation expects.
        RemoteApi(base, "wrong", "stub-chat").let { fallback ->
            AdaptiveLlmProvider(base, "wrong", "stub-chat", AdaptiveConfig(maxRetries = 0), listOf(fallback)).complete("hi")
        }
        // Makes Unit the last expression of the block, so runBlocking returns Unit to match the
        // declared return type rather than the result of let.
        Unit
    }

    @Test
    fun modelListComesFromTheEndpointAndNeedsTheKey() = runBlocking {
        // This call passes the full chat-completions URL and gets the three models back; the
        // refused call below passes only the base URL.
        assertEquals(listOf("stub-chat", "stub-think", "stub-reason"), RemoteApi.fetchModels("$base/v1/chat/completions", "test-key"))
        // The null after fetchModels is reached only if no ApiException was thrown, and it would
        // then fail the 401 assertion.
        val refused = try { RemoteApi.fetchModels(base, "wrong"); null } catch (e: ApiException) { e.code }
        assertEquals(401, refused)
    }

    @Test
    fun translateGoesThroughTheConfiguredEndpoint() = runBlocking {
        File(DataPaths.CONFIG).mkdirs()
        // The endpoint is read from this file under the config folder, so the file has to be
        // written before TranslateMiddleware is used.
        File(DataPaths.CONFIG, "translate_endpoint").writeText(base)
        val middleware = TranslateMiddleware()
        // While the middleware is not enabled, the text comes back unchanged; after
        // setEnabled(true) the same input goes to the endpoint and comes back translated.
        assertEquals("你好世界", middleware.toEnglish("你好世界"))
        middleware.setEnabled(true)
        assertEquals("hello world", middleware.toEnglish("你好世界"))
    }
}
