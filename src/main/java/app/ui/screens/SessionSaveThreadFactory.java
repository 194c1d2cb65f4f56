/*
 * Gives every thread the name "session-save" and marks it non-daemon, so a running save keeps the
 * JVM alive until it finishes.
 */
package app.ui.screens;

import java.util.concurrent.ThreadFactory;

/** Thread factory for session save operations. */
public final class SessionSaveThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "session-save");
        thread.setDaemon(false);
        return thread;
    }
}
