package com.soltevel.kernel.agent

/**
 * 子任务规格：每个子任务的描述及具体、可检验的成功标准。
 */
data class SubtaskSpec(
    val id: String,              // 子任务 id
    val desc: String,            // 必须完成什么
    val criteria: String,        // 怎样才算「成功」（可检验）
    val role: String? = null     // 由哪个角色执行；null = 无角色
)
