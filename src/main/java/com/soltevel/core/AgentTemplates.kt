package com.soltevel.core

import com.soltevel.kernel.DataPaths
import java.io.File

/** The documents a new agent starts with, in Chinese ("zh") or English (anything else). */
object AgentTemplates {
    /** Each document's path inside the agent's folder, in the order they are written. */
    val DOCS = listOf("profile.md", "agents.md", "soul.md", "memory/memory.md", "heartbeat.md", "trumanshow.md")

    fun template(fileName: String, agent: String, lang: String): String? {
        val zh = lang == "zh"
        return when (fileName.substringAfterLast('/')) {
            "profile.md" -> if (zh) "# $agent\n\n## 角色\n（在此描述 $agent 的职责与擅长的领域）\n"
                else "# $agent\n\n## Role\n(Describe what $agent is responsible for and good at.)\n"
            "agents.md" -> if (zh) "# 工作规范\n\n- 工作目录: agents/$agent\n- 需要时用命令完成任务，先查看再修改\n- 结果写入工作目录，最后给出简明结论\n"
                else "# Working rules\n\n- Workspace: agents/$agent\n- Use commands to get work done; look before you change anything\n- Keep results in the workspace and end with a short conclusion\n"
            "soul.md" -> if (zh) "# 性格\n\n真诚、细心、简洁。不确定时说明不确定。\n"
                else "# Soul\n\nHonest, careful, concise. Say so when unsure.\n"
            "memory.md" -> if (zh) "# 长期记忆\n\n" else "# Long-term memory\n\n"
            "heartbeat.md" -> if (zh) "# 心跳任务\n\n定时 (cron) 触发时：检查收件箱和未完成事项，有需要时处理，否则简短记录。\n"
                else "# Heartbeat\n\nOn a cron trigger: check the inbox and open items, act where needed, otherwise note it briefly.\n"
            "trumanshow.md" -> if (zh) "# 日程任务\n\n日程 (schedule) 触发时：按触发内容完成当次任务，并把结果记入笔记。\n"
                else "# Scheduled tasks\n\nOn a schedule trigger: do the task the trigger names and note the result.\n"
            else -> null
        }
    }

    /** Creates the agent's folder and writes each document it lacks; existing documents are kept. */
    fun bootstrapAgent(name: String, lang: String) {
        val dir = File(DataPaths.AGENTS, name)
        for (doc in DOCS) {
            val f = File(dir, doc)
            if (f.exists()) continue
            f.parentFile?.mkdirs()
            f.writeText(template(doc, name, lang) ?: "")
        }
    }
}
