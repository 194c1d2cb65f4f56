package com.soltevel.kernel.acp

/** 已知的对端 agent 及其 ACP 地址 */
data class PeerAgent(
    val agentName: String,
    val agentId: String,
    val address: String,
    val port: Int
)
