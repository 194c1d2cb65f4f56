package work.constraint;

import app.util.TaskQueue;

/**
 * Notified with the affected task queue and the resulting reaction kind.
 */
public interface ConstraintsCallback {
    void onConstraintsChanged(TaskQueue taskQueue, ReactionKind kind);
}
