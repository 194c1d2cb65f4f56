package app.defaults

/** The one instance that [Defaults] shares with its implementers. */
object AcpServiceHolder
