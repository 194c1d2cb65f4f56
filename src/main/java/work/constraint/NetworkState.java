/*
 * Immutable value of four connectivity flags, with field-by-field equality, a 31-multiplier hash
 * over the flags in declaration order, and a readable toString.
 */
package work.constraint;

/**
 * Represents current network connectivity state.
 */
public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (!(paramObject instanceof NetworkState)) {
            return false;
        }
        NetworkState localNetworkState = (NetworkState)paramObject;
        // Flags are compared in declaration order, returning false at the first mismatch.
        if (this.isConnected != localNetworkState.isConnected) {
            return false;
        }
        if (this.isValidated != localNetworkState.isValidated) {
            return false;
        }
        if (this.isMetered != localNetworkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == localNetworkState.isNotRoaming;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; with all four flags false this
        // yields ((1237*31+1237)*31+1237)*31+1237 = 38079808. Equal objects always hash equally
        // because the same four flags feed both methods.
        int i = ((Boolean.hashCode(this.isConnected) * 31 + Boolean.hashCode(this.isValidated)) * 31 + Boolean.hashCode(this.isMetered)) * 31;
        return Boolean.hashCode(this.isNotRoaming) + i;
    }

    public final String toString() {
        // The output takes the form NetworkState(isConnected=true, isValidated=false,
        // isMetered=false, isNotRoaming=true).
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("NetworkState(isConnected=");
        localStringBuilder.append(this.isConnected);
        localStringBuilder.append(", isValidated=");
        localStringBuilder.append(this.isValidated);
        localStringBuilder.append(", isMetered=");
        localStringBuilder.append(this.isMetered);
        localStringBuilder.append(", isNotRoaming=");
        localStringBuilder.append(this.isNotRoaming);
        localStringBuilder.append(')');
        return localStringBuilder.toString();
    }
}
