/*
 * ReactionKind value holding an int reason; equality, hashCode and toString depend on that reason
 * alone.
 */
package work.constraint;

public final class ConstraintsNotMet extends ReactionKind {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet other = (ConstraintsNotMet) o;
        // Only reason is compared, so ConstraintsNotMet(3) equals any other ConstraintsNotMet(3).
        return reason == other.reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(reason);
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + reason + ')';
    }
}
