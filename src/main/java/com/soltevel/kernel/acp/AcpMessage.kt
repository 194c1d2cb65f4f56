/*
 * Defines the serializable ACP envelope that the HTTP transport encodes and signs, and factory
 * functions that build the payload JSON for common message types. A message gets a random UUID id
 * and the current time unless they are given, and to defaults to broadcast.
 */
package com.soltevel.kernel.acp

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * ACP 消息：[from]/[to] 为设备或 agent id（[to] 为 "*" 表示广播），[payload] 为 JSON 文本。
 */
@Serializable
data class AcpMessage(
    val type: AcpMessageType,
    val from: String,
    val to: String = BROADCAST,
    val payload: String = "{}",
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * AcpHttpTransport.send takes this recipient to mean every known peer, and it is the
         * default value of to.
         */
        const val BROADCAST = "*"

        /** 通知 [peerId]：本设备已与 [partnerId] 解绑 */
        fun revoke(deviceId: String, peerId: String, partnerId: String) =
            AcpMessage(AcpMessageType.REVOKE, deviceId, peerId, buildJsonObject { put("partnerId", partnerId) }.toString())

        /** 配对第一步：向 [peerId] 宣告本设备名称与随机数 */
        fun capabilityAnnounce(myDeviceId: String, peerId: String, name: String, nonce: String) =
            AcpMessage(AcpMessageType.CAPABILITY_ANNOUNCE, myDeviceId, peerId, buildJsonObject {
                // The sender id goes both into from and into the payload.
                put("deviceId", myDeviceId)
                put("name", name)
                put("nonce", nonce)
            }.toString())

        /** 配对确认：验证码与双方指纹的确认哈希 */
        fun pairConfirm(from: String, to: String, deviceId: String, code: String, secret: String) =
            AcpMessage(AcpMessageType.PAIR_CONFIRM, from, to, buildJsonObject {
                put("deviceId", deviceId)
                put("code", code)
                put("secret", secret)
            }.toString())

        /** 把任务（[bodyJson]）委派给 [target]，结果回复给 [replyTo] */
        fun delegate(replyTo: String, target: String, bodyJson: String) =
            AcpMessage(AcpMessageType.DELEGATE, replyTo, target, bodyJson)

        /**
         * Always addressed to BROADCAST, so sending it posts to every known peer.
         */
        fun heartbeat(agentId: String) =
            AcpMessage(AcpMessageType.HEARTBEAT, agentId, BROADCAST, buildJsonObject { put("agentId", agentId) }.toString())
    }
}
