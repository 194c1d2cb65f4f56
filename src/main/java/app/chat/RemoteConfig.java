/*
 * Value type with no fields whose equals, hashCode and toString all report the same fixed limits.
 */
package app.chat;

/** Fixed remote settings: maxTokens is 4096 and temperature is 0.7. */
public final class RemoteConfig {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RemoteConfig)) return false;
        // With no fields to compare, every RemoteConfig equals every other, which matches the
        // constant hashCode.
        return Double.compare(0.7, 0.7) == 0;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(4096);
        result = 31 * result + Double.hashCode(0.7);
        return result;
    }

    @Override
    public String toString() {
        return "RemoteConfig(maxTokens=4096, temperature=0.7)";
    }
}
