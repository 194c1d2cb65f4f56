package app.agent.chat

/**
 * How a task is run: the chat execution modes (REACT by default, PLAN, GOAL, SWARM, FLEET,
 * RESEARCH, SILENT) and the loop modes of the agent settings (AUTO, MANUAL, FULLY_MANUAL).
 */
enum class AgentMode(val label: String) {
    REACT("ReAct"),
    PLAN("计划"),
    GOAL("目标"),
    SWARM("火种"),
    FLEET("编队"),
    RESEARCH("深度研究"),
    SILENT("静默"),
    AUTO("自动"),
    MANUAL("手动"),
    FULLY_MANUAL("全手动"),
}
