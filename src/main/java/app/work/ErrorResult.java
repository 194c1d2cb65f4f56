/*
 * Is a failure outcome that carries its Throwable and shows its message in toString.
 */
package app.work;

import app.attachments.AttachmentOpener;

public final class ErrorResult extends AttachmentOpener {
    public final Throwable cause;

    public ErrorResult(Throwable th) {
        this.cause = th;
    }

    @Override
    public final String toString() {
        // Example: a cause with message "timeout" prints "FAILURE (timeout)"; a null message
        // prints "FAILURE (null)", and a null cause throws NullPointerException.
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
