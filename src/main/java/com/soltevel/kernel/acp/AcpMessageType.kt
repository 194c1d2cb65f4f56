/*
 * Lists the message kinds that handlers name in supportedTypes; AcpServer.dispatch gives a message
 * only to handlers that list its type.
 */
package com.soltevel.kernel.acp

import kotlinx.serialization.Serializable

/** ACP 消息类型 */
@Serializable
enum class AcpMessageType {
    WS_MANIFEST,
    WS_PULL,
    REVOKE,
    SESSION_HEAD,
    SESSION_PULL,
    SESSION_DELTA,
    SESSION_ACK,
    MCP_REQUEST,
    CAPABILITY_ANNOUNCE,
    PAIR_CONFIRM,
    DELEGATE,
    HEARTBEAT,
    FLEET_RESULT,
    FLEET_FILE,
    FLEET_CAPABILITY
}
