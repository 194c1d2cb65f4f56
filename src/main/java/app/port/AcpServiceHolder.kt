package app.port

/** The direction of a port in [PortInfo]. */
interface AcpServiceHolder
