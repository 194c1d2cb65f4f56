/*
 * Process-wide holder whose volatile static field makes ReactionLog updates visible across
 * threads.
 */
package agent;

public final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();
    public static volatile ReactionLog instance;
}
