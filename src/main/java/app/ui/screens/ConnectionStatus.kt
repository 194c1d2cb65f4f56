package app.ui.screens

/** A framework connection's state, as its status label and busy updater read and set it. */
enum class ConnectionStatus { ONLINE, BUSY, OFFLINE }
