package app.theme;

import androidx.compose.ui.graphics.Color;

/**
 * Theme palette. Each colour is a packed Compose Color value stored as a long.
 */
public final class ThemeColors {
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
     * Arguments are positional longs of the same type, so swapping two compiles but shifts colours
     * between roles.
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
     * Compares every colour field through Color.equals_impl0. A new field must be added here, in
     * hashCode and in toString, or equal-looking themes may differ.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThemeColors)) {
            return false;
        }
        ThemeColors that = (ThemeColors) other;
        // Checks follow declaration order and return at the first mismatch.
        if (!Color.equals_impl0(this.primary, that.primary)) {
            return false;
        }
        if (!Color.equals_impl0(this.onPrimary, that.onPrimary)) {
            return false;
        }
        if (!Color.equals_impl0(this.primaryContainer, that.primaryContainer)) {
            return false;
        }
        if (!Color.equals_impl0(this.onPrimaryContainer, that.onPrimaryContainer)) {
            return false;
        }
        if (!Color.equals_impl0(this.surface, that.surface)) {
            return false;
        }
        if (!Color.equals_impl0(this.textPrimary, that.textPrimary)) {
            return false;
        }
        if (!Color.equals_impl0(this.textSecondary, that.textSecondary)) {
            return false;
        }
        if (!Color.equals_impl0(this.surfaceVariant, that.surfaceVariant)) {
            return false;
        }
        if (!Color.equals_impl0(this.container, that.container)) {
            return false;
        }
        if (!Color.equals_impl0(this.containerHigh, that.containerHigh)) {
            return false;
        }
        if (!Color.equals_impl0(this.border, that.border)) {
            return false;
        }
        return true;
    }
    /**
     * 31-multiplier chain in field order. With only two fields, hashes 3 and 4 would give 31*3+4 =
     * 97. Reordering lines changes every hash value.
     */
    public int hashCode() {
        int result = Color.hashCode_impl(this.primary);
        result = 31 * result + Color.hashCode_impl(this.onPrimary);
        result = 31 * result + Color.hashCode_impl(this.primaryContainer);
        result = 31 * result + Color.hashCode_impl(this.onPrimaryContainer);
        result = 31 * result + Color.hashCode_impl(this.surface);
        result = 31 * result + Color.hashCode_impl(this.textPrimary);
        result = 31 * result + Color.hashCode_impl(this.textSecondary);
        result = 31 * result + Color.hashCode_impl(this.surfaceVariant);
        result = 31 * result + Color.hashCode_impl(this.container);
        result = 31 * result + Color.hashCode_impl(this.containerHigh);
        result = 31 * result + Color.hashCode_impl(this.border);
        return result;
    }
    public String toString() {
        // The label reads CustomTheme, not the class name, so log searches must use that text.
        return "CustomTheme(primary=" + Color.toString_impl(this.primary) + ", onPrimary=" + Color.toString_impl(this.onPrimary) + ", primaryContainer=" + Color.toString_impl(this.primaryContainer) + ", onPrimaryContainer=" + Color.toString_impl(this.onPrimaryContainer) + ", surface=" + Color.toString_impl(this.surface) + ", textPrimary=" + Color.toString_impl(this.textPrimary) + ", textSecondary=" + Color.toString_impl(this.textSecondary) + ", surfaceVariant=" + Color.toString_impl(this.surfaceVariant) + ", container=" + Color.toString_impl(this.container) + ", containerHigh=" + Color.toString_impl(this.containerHigh) + ", border=" + Color.toString_impl(this.border) + ")";
    }
}
