package app.agent.chat;

/**
 * Operation that records its start time in nanoseconds.
 */
public abstract class TimedOperation {

    public final long startNanos;

    public abstract String getLabel();

    /**
     * Captured once at construction; nanoTime is only meaningful for elapsed-time differences.
     */
    public TimedOperation() {
        this.startNanos = System.nanoTime();
    }

}
