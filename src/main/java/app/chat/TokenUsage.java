/*
 * Immutable record of five token counts with value equality: two instances are equal exactly when
 * all five counts match, and hashCode and toString use the same five fields.
 */
package app.chat;

public final class TokenUsage {
    /**
     * No check ties totalTokens to the other counts, and negative values are stored as given.
     */
    public TokenUsage(int promptTokens, int completionTokens, int totalTokens,
                      int cacheHitTokens, int cacheMissTokens) {
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
        this.totalTokens = totalTokens;
        this.cacheHitTokens = cacheHitTokens;
        this.cacheMissTokens = cacheMissTokens;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TokenUsage)) return false;
        TokenUsage tu = (TokenUsage) obj;
        return promptTokens == tu.promptTokens &&
                completionTokens == tu.completionTokens &&
                totalTokens == tu.totalTokens &&
                cacheHitTokens == tu.cacheHitTokens &&
                cacheMissTokens == tu.cacheMissTokens;
    }

    @Override
    public int hashCode() {
        // Hashes the fields in order with multiplier 31 and wraps on overflow; counts 1, 2, 3, 0,
        // 0 give 985986.
        int result = Integer.hashCode(promptTokens);
        result = 31 * result + Integer.hashCode(completionTokens);
        result = 31 * result + Integer.hashCode(totalTokens);
        result = 31 * result + Integer.hashCode(cacheHitTokens);
        result = 31 * result + Integer.hashCode(cacheMissTokens);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name, for example TokenUsage(promptTokens=1, completionTokens=2,
        // totalTokens=3, cacheHitTokens=0, cacheMissTokens=0).
        return "TokenUsage(promptTokens=" + promptTokens + ", completionTokens=" + completionTokens +
                ", totalTokens=" + totalTokens + ", cacheHitTokens=" + cacheHitTokens +
                ", cacheMissTokens=" + cacheMissTokens + ")";
    }

    public final int promptTokens;
    public final int completionTokens;
    public final int totalTokens;
    public final int cacheHitTokens;
    public final int cacheMissTokens;
}
