/*
 * Is a failure outcome with fixed empty output data, giving value-style equals, hashCode and
 * toString.
 */
package app.work;

public final class FailureResult extends OrderedListNode {
    /**
     * Final and never reassigned, so every instance carries ContextHolder.EMPTY.
     */
    public final ContextHolder outputData = ContextHolder.EMPTY;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check keeps subclasses and other result types from comparing equal.
        if (obj != null && FailureResult.class == obj.getClass()) {
            return this.outputData.equals(((FailureResult) obj).outputData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the class-name hash with the output hash, so objects equal under equals also share
        // a hash code.
        return FailureResult.class.getName().hashCode() * 31 + this.outputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + '}';
    }
}
