/*
 * Decides whether a command may run: authorize returns null to allow it, or a message saying why
 * it was stopped. It classifies the command's first token by a risk table, then by name prefix,
 * and applies one check per level. Low passes, medium needs a trusted agent, and high needs a user
 * confirmation in an interactive session.
 */
package app.risk

import com.soltevel.kernel.security.IntegrityProvider

/**
 * 命令执行
 */
class CommandGuard : IntegrityProvider {

    /**
     * 授权命令执行（高危命令需用户确认）
     */
    suspend fun authorize(
        gateResult: GateResult,
        sourceAgent: String,
        interactive: Boolean,
    ): String? {
        // Takes the first space-separated token, so "  proc.kill 42" becomes "proc.kill".
        val baseCommand = gateResult.commandLine
            .trim()
            .split(" ")
            .firstOrNull()
            ?: return null

        // Risk is classified on the first token of the command
        val level = baseCommand.trim().split(" ").firstOrNull().let { cmd ->
            if (cmd == null) {
                RiskLevel.LOW
            } else {
                // A table entry wins over the prefix rules, and only the table can yield MEDIUM.
                ButtonLabels.riskLevels[cmd] ?: when {
                    cmd.startsWith("root.") -> RiskLevel.HIGH
                    cmd.startsWith("proc.") -> RiskLevel.HIGH
                    else -> RiskLevel.LOW
                }
            }
        }

        return when (level) {
            RiskLevel.LOW -> null

            RiskLevel.MEDIUM -> {
                PermissionGuard.ensureLoaded()
                // Agents missing from the map count as STANDARD, so only an explicit TRUSTED entry
                // passes.
                val trust = PermissionGuard.levels[sourceAgent]
                    ?: PermissionLevel.STANDARD
                if (trust == PermissionLevel.TRUSTED) null
                else "命令 '$baseCommand' 属于中危操作（删除/修改/隐私读取），当前 Agent 权限不足。\n" +
                    "提升权限: 智能体设置 → 权限等级 → 信任。"
            }

            RiskLevel.HIGH -> {
                // Worker or background callers cannot show a prompt, so high-risk commands are
                // refused outright.
                if (!interactive) {
                    return "命令 '$baseCommand' 属于高危操作，当前执行环境（worker/后台）不弹窗确认，已阻止。"
                }

                val confirmed = HighRiskConfirmer.requestConfirmation(
                    command = baseCommand,
                    reason = gateResult.reason,
                    riskLabel = "高危",
                    timeoutMs = 30_000L,
                )

                if (!confirmed) {
                    "用户拒绝了高危操作: $baseCommand"
                } else {
                    null
                }
            }
        }
    }

    override fun validateCommand(commandName: String, args: List<String>): String? {
        return null
    }

    companion object {
        val DEFAULT = CommandGuard()

        val WORKER = CommandGuard()
    }
}
