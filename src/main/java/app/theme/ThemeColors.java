/*
 * Holds one theme's eleven colours as packed long values and gives the set value semantics. Two
 * instances are equal only when every one of the eleven longs matches. The hash mixes all eleven
 * in declaration order, and toString renders each one through AppThemeKt.colorString under the
 * label CustomTheme. Instances cannot change once built, since every field is final and primitive.
 */
package app.theme;

import androidx.compose.ui.graphics.Color;

public final class ThemeColors {
    /**
     * Colours are kept as raw longs, not Color objects, so comparison is a plain != and hashing is
     * Long.hashCode with no boxing.
     */
    public final long primary;
    public final long onPrimary;
    public final long primaryContainer;
    public final long onPrimaryContainer;
    public final long surface;
    public final long textPrimary;
    public final long textSecondary;
    public final long surfaceVariant;
    public final long container;
    public final long containerHigh;
    public final long border;

    /**
     * Stores the eleven values as given, with no checks. Every parameter has the type long, so
     * swapping two arguments still compiles and silently gives colours the wrong roles.
     */
    public ThemeColors(
            long primary,
            long onPrimary,
            long primaryContainer,
            long onPrimaryContainer,
            long surface,
            long textPrimary,
            long textSecondary,
            long surfaceVariant,
            long container,
            long containerHigh,
            long border
    ) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.surface = surface;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.surfaceVariant = surfaceVariant;
        this.container = container;
        this.containerHigh = containerHigh;
        this.border = border;
    }

    /**
     * Compares every colour field by its packed value. A new field must be added here, in
     * hashCode and in toString, or equal-looking themes may differ.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if (!(other instanceof ThemeColors)) {
            return false;
        }
        ThemeColors that = (ThemeColors) other;
        // Fields are checked in declaration order and the first mismatch returns false, so later
        // fields are read only while every earlier one agrees.
        if (this.primary != that.primary) {
            return false;
        }
        if (this.onPrimary != that.onPrimary) {
            return false;
        }
        if (this.primaryContainer != that.primaryContainer) {
            return false;
        }
        if (this.onPrimaryContainer != that.onPrimaryContainer) {
            return false;
        }
        if (this.surface != that.surface) {
            return false;
        }
        if (this.textPrimary != that.textPrimary) {
            return false;
        }
        if (this.textSecondary != that.textSecondary) {
            return false;
        }
        if (this.surfaceVariant != that.surfaceVariant) {
            return false;
        }
        if (this.container != that.container) {
            return false;
        }
        if (this.containerHigh != that.containerHigh) {
            return false;
        }
        if (this.border != that.border) {
            return false;
        }
        return true;
    }
    public int hashCode() {
        // Starts from the first field and folds in each later one as 31 * result + hash; int
        // overflow wraps silently, which does no harm to a hash. It reads exactly the fields
        // equals compares, so equal themes always hash alike.
        int result = Long.hashCode(this.primary);
        result = 31 * result + Long.hashCode(this.onPrimary);
        result = 31 * result + Long.hashCode(this.primaryContainer);
        result = 31 * result + Long.hashCode(this.onPrimaryContainer);
        result = 31 * result + Long.hashCode(this.surface);
        result = 31 * result + Long.hashCode(this.textPrimary);
        result = 31 * result + Long.hashCode(this.textSecondary);
        result = 31 * result + Long.hashCode(this.surfaceVariant);
        result = 31 * result + Long.hashCode(this.container);
        result = 31 * result + Long.hashCode(this.containerHigh);
        result = 31 * result + Long.hashCode(this.border);
        return result;
    }
    public String toString() {
        // Each colour goes through AppThemeKt.colorString rather than printing the raw long, and
        // the text starts with CustomTheme rather than the class name.
        return "CustomTheme(primary=" + AppThemeKt.colorString(this.primary) + ", onPrimary=" + AppThemeKt.colorString(this.onPrimary) + ", primaryContainer=" + AppThemeKt.colorString(this.primaryContainer) + ", onPrimaryContainer=" + AppThemeKt.colorString(this.onPrimaryContainer) + ", surface=" + AppThemeKt.colorString(this.surface) + ", textPrimary=" + AppThemeKt.colorString(this.textPrimary) + ", textSecondary=" + AppThemeKt.colorString(this.textSecondary) + ", surfaceVariant=" + AppThemeKt.colorString(this.surfaceVariant) + ", container=" + AppThemeKt.colorString(this.container) + ", containerHigh=" + AppThemeKt.colorString(this.containerHigh) + ", border=" + AppThemeKt.colorString(this.border) + ")";
    }
}
