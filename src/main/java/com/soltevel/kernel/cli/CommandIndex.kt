package com.soltevel.kernel.cli

import kotlinx.serialization.Serializable

/** 命令索引条目 */
@Serializable
data class CommandIndex(
    val fullName: String,
    val namespace: String,
    val description: String,
    val usage: String = "",
    val zhKeywords: List<String> = emptyList(),  // 中文关键字/近义词
    val enKeywords: List<String> = emptyList(),  // 英文关键字
    val searchGroup: String = "",
)
