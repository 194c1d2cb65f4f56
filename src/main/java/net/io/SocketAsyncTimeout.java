/*
 * AsyncTimeout that closes its Socket when it expires, which ends any blocked read or write on it;
 * AsyncTimeoutReaper calls timedOut, and newTimeoutException builds a SocketTimeoutException.
 */
package net.io;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketAsyncTimeout extends AsyncTimeout {
        public final Socket socket;

        public SocketAsyncTimeout(Socket socket) {
            this.socket = socket;
        }

        /**
         * Always returns a SocketTimeoutException with the message timeout, chaining the given
         * exception as its cause only when it is non-null.
         */
        public final IOException newTimeoutException(IOException iOException) {
            SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
            if (iOException != null) {
                socketTimeoutException.initCause(iOException);
            }
            return socketTimeoutException;
        }

        @Override
        public final void timedOut() {
            Socket socket = this.socket;
            try {
                socket.close();
            } catch (Exception e) {
                Logger logger = IoLog.LOGGER;
                Level level = Level.WARNING;
                logger.log(level, "Failed to close timed out socket " + socket, e);
            } catch (AssertionError e2) {
                // An AssertionError is rethrown unless Util.isAndroidGetsocknameError accepts it,
                // in which case it is logged like any other close failure.
                if (!Util.isAndroidGetsocknameError(e2)) {
                    throw e2;
                }
                IoLog.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
            }
        }
    }
