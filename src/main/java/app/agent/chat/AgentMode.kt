package app.agent.chat

/**
 * How a task is run: the chat execution modes (REACT by default, PLAN, GOAL, SWARM, FLEET,
 * RESEARCH, SILENT) and the loop modes of the agent settings (AUTO, MANUAL, FULLY_MANUAL).
 * [label] is the short name shown under the mode's icon and on its bubbles.
 */
enum class AgentMode(
    val titleZh: String,
    val titleEn: String,
    val descriptionZh: String,
    val descriptionEn: String,
) {
    REACT("ReAct", "ReAct", "边思考边行动，逐步调用工具完成任务", "Thinks and acts step by step, calling tools as needed"),
    PLAN("计划", "Plan", "先分解计划再逐步执行", "Breaks the task into a plan, then runs it step by step"),
    GOAL("目标", "Goal", "描述目标，Agent 自动评估完成度", "Works towards a goal and checks how far it has got"),
    SWARM("火种", "Swarm", "并行拆解执行任务，可混合不同模型", "Splits the task across parallel workers, mixing models"),
    FLEET("编队", "Fleet", "Agent 编队跨设备/多框架协作执行", "Agents work together across devices and frameworks"),
    RESEARCH("深度研究", "Research", "多轮搜索与交叉验证", "Several rounds of search with cross-checked sources"),
    SILENT("静默", "Silent", "后台静默执行，完成后推送结果", "Runs silently in the background and reports when done"),
    AUTO("自动", "Auto", "按任务复杂度自动选择执行模式", "Picks the execution mode by the task's complexity"),
    MANUAL("手动", "Manual", "每个任务由你选择执行模式", "You pick the execution mode for each task"),
    FULLY_MANUAL("全手动", "Fully Manual", "由你选择模式并确认每一步", "You pick the mode and confirm each step");

    val label: String get() = titleZh
}
