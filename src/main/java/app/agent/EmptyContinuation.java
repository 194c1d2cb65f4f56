/*
 * Exposes one shared, stateless instance of a ButtonLabels subclass through INSTANCE.
 */
package app.agent;

public final class EmptyContinuation extends ButtonLabels {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
}
