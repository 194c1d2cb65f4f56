/*
 * Signals marketplace errors as an unchecked exception that carries only a message.
 */
package app.download

class MarketplaceException(message: String) : RuntimeException(message)
