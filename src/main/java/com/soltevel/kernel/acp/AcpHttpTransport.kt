/*
 * Serves and sends ACP messages over plain HTTP. startListener opens a server socket on a daemon
 * thread, and serve parses each accepted connection on the server's coroutine scope. A POST body
 * must pass the server's check of its X-ACP-Signature header before handle puts it in the inbox
 * and passes it to the server's dispatch, whose result becomes the JSON reply. Outgoing send and
 * sendForResult both go through post, which signs the serialized message with the same server and
 * throws on any non-2xx status. The socket field is the shared state: startListener sets it,
 * isConnected reads it and close clears it.
 */
package com.soltevel.kernel.acp

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * ACP over HTTP: listens on [port] (`POST /acp` with a signed [AcpMessage], `GET /acp/info`) and
 * posts outgoing messages to the peers of [server].
 */
class AcpHttpTransport(
    private val server: AcpServer,
    private val port: Int
) : AcpTransport {

    /**
     * Unknown keys in an incoming message are ignored instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Unbounded, so trySend in handle never fails for lack of room; receive suspends until a
     * message arrives.
     */
    private val inbox = Channel<AcpMessage>(Channel.UNLIMITED)
    /**
     * Volatile so isConnected and close on other threads see the socket that startListener set.
     */
    @Volatile private var socket: ServerSocket? = null

    /**
     * False both before startListener and after close, since close also nulls the field.
     */
    override val isConnected: Boolean get() = socket?.isClosed == false

    /** Opens the listening socket and serves requests on the server's scope. */
    @Synchronized
    fun startListener() {
        // Together with @Synchronized, this early return stops a second call from opening a second
        // socket on a port that is already bound.
        if (isConnected) return
        val s = ServerSocket(port)
        socket = s
        // The loop ends after close: accept then throws, the exception is skipped, and the
        // isClosed check stops the loop. The thread is a daemon, so it does not keep the process
        // alive.
        Thread({
            while (!s.isClosed) {
                val client = try { s.accept() } catch (_: Exception) { continue }
                // Each connection is served in its own coroutine, so a slow client does not hold
                // up accept.
                server.scope.launch { serve(client) }
            }
        }, "acp-http-$port").apply { isDaemon = true }.start()
    }

    override suspend fun send(message: AcpMessage): Any? {
        // A message for a peer this server doesn't know is refused; only a broadcast goes to all peers.
        val targets = if (message.to == AcpMessage.BROADCAST) server.peers
            else server.peers.filter { it.agentId == message.to }.ifEmpty { throw IllegalArgumentException("unknown peer: ${message.to}") }
        // Peers are posted one after another and the last reply is returned; a failing post throws
        // and the remaining peers are not posted.
        var last: Any? = null
        for (peer in targets) last = post(peer, message)
        return last
    }

    /**
     * Returns messages in the order handle received them, including ones that dispatch already
     * answered.
     */
    override suspend fun receive(): Any? = inbox.receive()

    /**
     * Returns null for an unknown peer and when timeoutMs passes; an HTTP or network error in post
     * is caught by runCatching and rethrown here by getOrThrow.
     */
    override suspend fun sendForResult(message: AcpMessage, toPeerId: String, timeoutMs: Long): Any? {
        val peer = server.peers.find { it.agentId == toPeerId } ?: return null
        return withTimeoutOrNull(timeoutMs) { server.scope.async { runCatching { post(peer, message) } }.await() }?.getOrThrow()
    }

    /**
     * Closing the socket also ends the accept thread, and nulling the field lets startListener
     * open a new socket later.
     */
    override fun close() {
        try { socket?.close() } catch (_: Exception) {}
        socket = null
    }

    /** Posts [message] to [peer]; returns the peer's reply body. */
    private suspend fun post(peer: PeerAgent, message: AcpMessage): String = withContext(Dispatchers.IO) {
        // The signature covers exactly this JSON text, and the receiving serve verifies the body
        // text it reads, so the body must go out unchanged.
        val body = json.encodeToString(AcpMessage.serializer(), message)
        val conn = URL("http://${peer.address}:${peer.port}/acp").openConnection() as HttpURLConnection
        // Connecting may take at most 5 s and each read at most 15 s; a timeout surfaces as an
        // exception from post.
        conn.connectTimeout = 5_000
        conn.readTimeout = 15_000
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("X-ACP-Signature", server.sign(body))
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        val code: Int
        val reply = try {
            // responseCode sends the request and waits for the status; an error status reads
            // errorStream instead, and if that is null the reply is empty.
            code = conn.responseCode
            (if (code in 200..299) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
        } finally {
            // Disconnect runs even when reading fails, so the connection is released before the
            // status is checked.
            conn.disconnect()
        }
        // For example, a 401 from a peer whose key differs becomes an exception that carries the
        // peer's name, the status and the body.
        if (code !in 200..299) throw IllegalStateException("ACP ${peer.agentName}: HTTP $code $reply")
        reply
    }

    private suspend fun serve(client: Socket) {
        try {
            // If a client stops sending for 15 s, a read throws; the catch below swallows it and
            // the socket is closed.
            client.soTimeout = 15_000
            val input = BufferedInputStream(client.getInputStream())
            // The request line, such as POST /acp HTTP/1.1, is split on spaces into method, path
            // and version; a connection that sends nothing is just closed.
            val parts = (readLine(input) ?: return).split(" ")
            // With no Content-Length header, or one that does not parse, length stays 0 and no
            // body is read.
            var length = 0
            var signature: String? = null
            while (true) {
                val header = readLine(input)
                // A blank line ends the headers, and so does the end of the stream.
                if (header.isNullOrEmpty()) break
                // Header names are matched without regard to case; the value is everything after
                // the first colon.
                val name = header.substringBefore(':').trim().lowercase()
                val value = header.substringAfter(':').trim()
                if (name == "content-length") length = value.toIntOrNull() ?: 0
                if (name == "x-acp-signature") signature = value
            }
            val (status, reply) = when {
                // Info is answered without a signature check, so probe in AcpServer.discover can
                // read the name, id and port.
                parts.getOrNull(0) == "GET" && parts.getOrNull(1) == "/acp/info" -> "200 OK" to buildJsonObject {
                    put("agentName", server.agentName)
                    put("agentId", server.agentId)
                    put("port", port)
                }.toString()
                parts.getOrNull(0) == "POST" && parts.getOrNull(1) == "/acp" -> {
                    val buf = ByteArrayOutputStream()
                    val chunk = ByteArray(8192)
                    var read = 0
                    // Reads exactly length bytes, or stops at end of stream, up to 8 KiB at a
                    // time; for example, length 20000 takes reads of 8192, 8192 and 3616 bytes.
                    while (read < length) {
                        val n = input.read(chunk, 0, minOf(chunk.size, length - read))
                        if (n < 0) break
                        buf.write(chunk, 0, n)
                        read += n
                    }
                    val body = buf.toString("UTF-8")
                    // A missing or wrong signature gets a 401 without decoding. A body that fails
                    // to decode throws, and the connection closes with no reply.
                    if (!server.verify(body, signature)) "401 Unauthorized" to "{\"success\":false,\"message\":\"bad signature\"}"
                    else handle(json.decodeFromString(AcpMessage.serializer(), body))
                }
                else -> "404 Not Found" to "{\"success\":false,\"message\":\"not found\"}"
            }
            // Content-Length counts the UTF-8 bytes rather than the characters, so it matches what
            // the writer sends when the reply has multi-byte text.
            val bytes = reply.toByteArray(Charsets.UTF_8)
            val writer = OutputStreamWriter(client.getOutputStream(), Charsets.UTF_8)
            writer.write("HTTP/1.1 $status\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n")
            writer.write(reply)
            writer.flush()
        } catch (_: Exception) {
        } finally {
            try { client.close() } catch (_: Exception) {}
        }
    }

    /** One header line (CR LF stripped), read as bytes so the body that follows stays byte-exact. */
    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            // End of stream with nothing read gives null, and serve treats that as no request or
            // as the end of the headers; a partial last line is still returned.
            if (b < 0) return if (buf.size() == 0) null else buf.toString("UTF-8")
            // Only LF ends a line and a trailing CR is trimmed, so both CRLF and bare LF work.
            if (b == '\n'.code) return buf.toString("UTF-8").trimEnd('\r')
            buf.write(b)
        }
    }

    private suspend fun handle(message: AcpMessage): Pair<String, String> {
        // Every verified message goes into the inbox before dispatch, whatever the handlers
        // return; trySend on the unlimited channel does not suspend.
        inbox.trySend(message)
        val result = server.dispatch(message)
        // An AcpResult is sent as its three fields, null (no handler returned a result) is
        // answered as queued, and any other value is reported through its toString; all three get
        // status 200.
        val reply = when (result) {
            is AcpResult -> buildJsonObject {
                put("success", result.success)
                put("message", result.message)
                put("data", result.data)
            }
            null -> buildJsonObject {
                put("success", true)
                put("message", "queued")
            }
            else -> buildJsonObject {
                put("success", true)
                put("message", result.toString())
            }
        }
        return "200 OK" to reply.toString()
    }
}
