package com.soltevel.kernel.acp

/**
 * ACP 传输层接口
 *
 * 任何双向消息传递的连接都可以实现此接口。
 * 不限于 WebSocket — 管道、TCP、本地套接字均可。
 */
interface AcpTransport {

    /** 传输是否就绪 */
    val isConnected: Boolean

    /** 发送一条消息 */
    suspend fun send(message: AcpMessage): Any?

    /** 接收下一条消息（挂起等待） */
    suspend fun receive(): Any?

    /**
     * 发送消息并等待指定 ID 的响应（请求-响应模式）。
     * 默认实现返回 null。
     */
    suspend fun sendForResult(message: AcpMessage, toPeerId: String, timeoutMs: Long = 15_000): Any? = null

    /** 关闭传输 */
    fun close()
}
