/*
 * Holds one port's number, protocol, direction, owner, purpose and configuration details.
 */
package app.port

data class PortInfo(
    val port: Int,
    val protocol: String,
    val direction: AcpServiceHolder,
    val owner: String,
    val purpose: String,
    val configurable: Boolean,
    val configVia: String,
)
