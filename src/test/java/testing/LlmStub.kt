package testing

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Starts the LLM stand-in (stubs/LlmServer.java) with [args] on a free port of 127.0.0.1, its output
 * in [log], and waits until it listens; gives the port and the process.
 */
fun startLlmStub(log: String, vararg args: String): Pair<Int, Process> {
    val port = ServerSocket(0).use { it.localPort }
    val java = File(System.getProperty("java.home"), "bin/java").path
    val server = ProcessBuilder(java, "stubs/LlmServer.java", "--port", "$port", *args)
        .redirectErrorStream(true).redirectOutput(File(log)).start()
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        try { Socket("127.0.0.1", port).close(); break } catch (e: Exception) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(100)
        }
    }
    return port to server
}

/**
 * Starts one of the Python stand-ins in stubs/ ([script], e.g. stubs/update/server.py) with [args] on a
 * free port of 127.0.0.1 and waits for the line it prints once it listens; gives the port and the process.
 */
fun startPythonStub(script: String, vararg args: String): Pair<Int, Process> {
    val port = ServerSocket(0).use { it.localPort }
    val server = ProcessBuilder("python3", script, "--port", "$port", *args).start()
    server.inputStream.bufferedReader().readLine()
    return port to server
}

/** The LLM stand-in for a whole test class, as a class rule: started before its tests, stopped after. */
class LlmStubRule(private val log: String, private vararg val args: String) : org.junit.rules.ExternalResource() {
    var port = 0
        private set
    private lateinit var server: Process

    override fun before() {
        startLlmStub(log, *args).let { port = it.first; server = it.second }
    }

    override fun after() {
        server.destroy()
        server.waitFor()
    }
}
