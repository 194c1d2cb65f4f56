package com.soltevel.kernel.acp

/**
 * ACP 消息处理器
 *
 * 处理特定类型的 ACP 消息。
 */
interface AcpHandler {

    /** 支持处理的消息类型 */
    val supportedTypes: List<AcpMessageType>

    /**
     * 处理 ACP 消息
     * @param message 收到的消息
     * @param server 所属 ACP 服务器
     */
    suspend fun handle(message: AcpMessage, server: AcpServer): Any?
}
