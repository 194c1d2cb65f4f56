package core

/** Where a framework peer's ACP endpoint answers. */
data class ConnectionConfig(val address: String, val port: Int)
