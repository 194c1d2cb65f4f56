/*
 * Checked exception carrying a message and a cause, both passed straight to Exception.
 */
package app.chat;

public final class ProviderException extends Exception {
    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
