package app.crypto

import java.security.MessageDigest

/** Hashes over device fingerprints that two pairing devices compute alike. */
object FingerprintHasher {
    /** What the initiator sends to confirm a pairing: SHA-256 hex of its fingerprint, then the peer's. */
    fun confirmationHash(myFingerprint: String, peerFingerprint: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest("${myFingerprint.trim().uppercase()}|${peerFingerprint.trim().uppercase()}".toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** The six-digit code both screens show, from the two nonces of a pairing. */
    fun verificationCode(nonceA: String, nonceB: String): String {
        val d = MessageDigest.getInstance("SHA-256").digest("$nonceA|$nonceB".toByteArray())
        val n = ((d[0].toInt() and 0x7f) shl 24) or ((d[1].toInt() and 0xff) shl 16) or ((d[2].toInt() and 0xff) shl 8) or (d[3].toInt() and 0xff)
        return "%06d".format(n % 1_000_000)
    }
}
