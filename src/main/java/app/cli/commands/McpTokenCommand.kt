/*
 * Shows the local MCP gateway Bearer token as CLI output, reading or creating it through
 * McpGatewayAuth.ensureToken before anything is printed.
 */
package app.cli.commands

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.mcp.McpGatewayAuth

/**
 * 读取/初始化本机 MCP 网关 (9881) 的 Bearer token。
 *
 * MCP 客户端需在请求头带 `Authorization: Bearer <token>`。token 持久化到
 * `${DataPaths.CONFIG}/mcp_gateway_token`。
 */
class McpTokenCommand : BaseCommand() {
    override suspend fun invoke(args: List<Any?>, context: ExecutionContext): ExecutionResult {
        val token = McpGatewayAuth.ensureToken()
        // A blank token is taken to mean the gateway plugin is absent, so the command returns a
        // failure with ERR_NOT_FOUND instead of printing an empty token.
        if (token.isBlank()) {
            return ExecutionResult.fail(
                "MCP 网关未安装 (framework-plugin)",
                errorCode = "ERR_NOT_FOUND",
            )
        }
        // The success message prints the token itself, then the header format with the literal
        // placeholder <token>, then the storage path.
        return ExecutionResult.ok(
            "本机 MCP 网关 (9881) Bearer token:\n$token\n\n" +
                "MCP 客户端请求头: Authorization: Bearer <token>\n" +
                "持久化: ${DataPaths.CONFIG}/mcp_gateway_token",
        )
    }
}
