/*
 * Holds one shared DefaultHolder instance that serves as an EmptyMarker.
 */
package app.ui.screens;

public final class DefaultHolder implements EmptyMarker {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
