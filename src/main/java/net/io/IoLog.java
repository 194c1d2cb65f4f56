/*
 * Shared Logger named okio.Okio; SocketAsyncTimeout logs failed socket closes to it.
 */
package net.io;

import java.util.logging.Logger;

public abstract class IoLog {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
