/*
 * Lists the devices that discovery on the shared ACP server finds, and formats them as a CLI
 * result.
 */
package app.cli.commands

import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult

/** 发现同一网络中的其他设备 */
class DiscoverDevicesCommand : BaseCommand() {
    override suspend fun invoke(args: List<Any?>, context: ExecutionContext): ExecutionResult {
        val server: AcpServer = AcpSupport.server
        val peers = server.discover()
        // An empty discovery result still returns ok rather than fail, with a hint to check the
        // network and start ACP on both devices.
        if (peers.isEmpty()) return ExecutionResult.ok("(未发现其他设备)\n\n确保两台设备在同一 WiFi，且都已执行 self.acp start。")
        // With two peers, the output is a header with count 2, then each peer's string form on its
        // own line, indented by two spaces.
        return ExecutionResult.ok("发现 ${peers.size} 个设备:\n" + peers.joinToString("\n") { "  $it" })
    }
}
