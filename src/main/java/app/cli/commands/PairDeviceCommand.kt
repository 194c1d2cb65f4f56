/*
 * Pairs this device with a peer by deriving a key from both fingerprints and the device id, then
 * recording the peer as trusted in PromptFirewall.
 */
package app.cli.commands

import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.security.PromptFirewall

/** `self.acp pair <device-id> <peer-fingerprint>` → 配对 */
class PairDeviceCommand : BaseCommand() {
    override suspend fun invoke(args: List<Any?>, context: ExecutionContext): ExecutionResult {
        // args[0] is not read; the device id and the peer fingerprint come from args[1] and
        // args[2], so fewer than three arguments fails with ERR_INVALID_INPUT.
        if (args.size < 3) return ExecutionResult.fail(
            "Usage: self.acp pair <device-id> <peer-fingerprint>\n获取对方指纹: 让对方执行 self.acp fingerprint",
            errorCode = "ERR_INVALID_INPUT",
        )
        val myFp = AcpCrypto.myFingerprint()
        // Both arguments are cast to String, so a non-string argument throws instead of returning
        // a failure result.
        val peerFp = args[2] as String
        AcpCrypto.deriveKey(myFp, peerFp, args[1] as String)
        // Trust is recorded only after deriveKey returns, so an exception during key derivation
        // leaves the device untrusted.
        PromptFirewall.trust(args[1] as String, peerFp)
        return ExecutionResult.ok(
            "已配对设备: ${args[1]}\n" +
            "加密: AES-256-CBC (密钥已派生)\n" +
            "该设备现在拥有完整访问权限。"
        )
    }
}
