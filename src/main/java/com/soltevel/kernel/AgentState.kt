package com.soltevel.kernel

/** Agent 运行状态 */
sealed class AgentState {
    /** 正在处理消息 */
    data object Thinking : AgentState()
    
    /** 空闲，等待消息 */
    data object Idle : AgentState()
    
    /** 发生错误 */
    data class Error(val message: String) : AgentState()
}
