/*
 * Background thread that repeatedly takes the next expired AsyncTimeout under AsyncTimeout.lock
 * and calls its timedOut callback after unlocking; it ends when the wait returns the head node
 * itself.
 */
package net.io;

import app.agent.AgentClickHandler;

import java.util.concurrent.locks.ReentrantLock;

public final class AsyncTimeoutReaper extends Thread {
    @Override
    public final void run() {
        while (true) {
            // An InterruptedException is swallowed and the outer loop starts over.
            try {
                while (true) {
                    AsyncTimeout next;
                    ReentrantLock lock = AsyncTimeout.lock;
                    AsyncTimeout.lock.lock();
                    try {
                        next = AgentClickHandler.awaitTimeout();
                        // In that case head is cleared and run returns; the finally block still
                        // releases the lock.
                        if (next == AsyncTimeout.head) {
                            AsyncTimeout.head = null;
                            return;
                        }
                    } finally {
                        AsyncTimeout.lock.unlock();
                    }
                    // timedOut runs after the lock is released, so the lock is not held during the
                    // callback.
                    if (next != null) {
                        next.timedOut();
                    }
                }
            } catch (InterruptedException unused) {
            }
        }
    }

    public AsyncTimeoutReaper(String str) {
        super(str);
    }
}
