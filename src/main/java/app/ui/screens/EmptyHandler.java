/*
 * Single shared ActionHandler2 instance that declares no members of its own.
 */
package app.ui.screens;

public final class EmptyHandler implements ActionHandler2 {
    public static final EmptyHandler INSTANCE = new EmptyHandler();
}
