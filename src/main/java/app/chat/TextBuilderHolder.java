/*
 * Holds one StringBuilder, created with the holder and never replaced.
 */
package app.chat;

public final class TextBuilderHolder {
    public final StringBuilder builder = new StringBuilder();
}
