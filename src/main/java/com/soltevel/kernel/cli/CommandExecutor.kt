package com.soltevel.kernel.cli

/** 命令执行器接口 */
interface CommandExecutor {
    /** 执行命令并返回输出 */
    suspend fun execute(commandLine: String, ctx: ExecutionContext): Any?
}
