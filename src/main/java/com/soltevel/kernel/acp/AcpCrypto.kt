package com.soltevel.kernel.acp

import com.soltevel.kernel.DataPaths
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 本设备的 ACP 身份（`${DataPaths.CONFIG}/acp_identity` 中的随机 id）、指纹，以及配对双方共享密钥的派生。
 */
object AcpCrypto {

    /** 本设备的 id，首次使用时生成并保存 */
    @Synchronized
    fun localId(): String {
        val file = File(DataPaths.CONFIG, "acp_identity")
        file.takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        val id = UUID.randomUUID().toString()
        file.parentFile?.mkdirs()
        file.writeText(id)
        return id
    }

    /** 本设备指纹：id 的 SHA-256 前 8 字节，形如 `AB12-CD34-EF56-7890` */
    fun myFingerprint(): String =
        sha256(localId().toByteArray()).take(8).joinToString("") { "%02X".format(it) }.chunked(4).joinToString("-")

    /**
     * 由双方指纹派生 256 位共享密钥（两端得到同一把），保存为 [peerId] 的配对密钥
     * （`${DataPaths.CONFIG}/acp_keys/<peerId>.key`）。
     */
    fun deriveKey(myFp: String, peerFp: String, peerId: String): ByteArray {
        val material = listOf(myFp.trim().uppercase(), peerFp.trim().uppercase()).sorted().joinToString("|")
        val key = hmac(material.toByteArray(), "soltevel-acp-pair-v1".toByteArray())
        val file = keyFile(peerId)
        file.parentFile?.mkdirs()
        atomicWriteText(file, Base64.getEncoder().encodeToString(key))
        return key
    }

    /** Deletes [peerId]'s pairing key (unpaired, or a pairing that failed). */
    fun removeKey(peerId: String) {
        keyFile(peerId).delete()
    }

    /** Where [peerId]'s pairing key is kept. */
    fun keyFile(peerId: String) = File(DataPaths.CONFIG, "acp_keys/${peerId.replace(Regex("[^A-Za-z0-9._-]"), "_")}.key")

    /** HMAC-SHA256 of [data] under [key], as hex: the signature ACP requests carry. */
    fun sign(key: String, data: String): String = hmac(key.toByteArray(), data.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

    private fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)
}
