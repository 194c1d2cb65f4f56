/*
 * Value type pairing an id, a description and a lesson with a list of dotted name prefixes.
 * matchesPrefix tests a name against those prefixes, and equals, hashCode and toString all cover
 * the same four fields.
 */
package agent;

import kotlin.text.StringsKt;

import java.util.List;

/**
 * A seed pattern tagged with the name prefixes it covers.
 */
public final class SeedPattern {
    public final int id;
    public final List<String> prefixes;
    public final String description;
    public final String lesson;

    public SeedPattern(int id, String description, String lesson, List<String> prefixes) {
        this.id = id;
        this.prefixes = prefixes;
        this.description = description;
        this.lesson = lesson;
    }

    /** True if the name equals one of this seed's prefixes or starts with a prefix followed by a dot. */
    public final boolean matchesPrefix(String apiName) {
        // This is only a shortcut, since with no prefixes the loop below would also return false.
        if (prefixes.isEmpty()) return false;
        for (String prefix : prefixes) {
            // The appended dot keeps whole segments: prefix "a.b" matches "a.b" and "a.b.c" but
            // not "a.bc". The false argument keeps the comparison case-sensitive.
            if (apiName.equals(prefix) || StringsKt.startsWith(apiName, prefix + ".", false)) return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SeedPattern)) return false;
        SeedPattern other = (SeedPattern) o;
        if (id != other.id) return false;
        if (!prefixes.equals(other.prefixes)) return false;
        if (!description.equals(other.description)) return false;
        if (!lesson.equals(other.lesson)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order with 31 as the multiplier, giving ((id*31 + prefixes)*31 +
        // description)*31 + lesson. These are the same fields that equals compares.
        int result = Integer.hashCode(id) * 31;
        result = (prefixes.hashCode() + result) * 31;
        result = (description.hashCode() + result) * 31;
        return lesson.hashCode() + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SeedPattern(id=").append(id).append(", prefixes=").append(prefixes)
                .append(", description=").append(description).append(", lesson=").append(lesson)
                .append(")").toString();
    }
}
