package guide

/** How a device is reached for a guide; the guide state's reset sets USB. */
enum class ConnectionType { USB }
