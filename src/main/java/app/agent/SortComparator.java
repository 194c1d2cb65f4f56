/*
 * Orders elements of one type, chosen by kind, which is fixed at construction: plan steps by
 * index, items and sort keys by key, files by name, route recommendations by descending score, and
 * anything else by natural order.
 */
package app.agent;

import java.io.File;
import java.util.Comparator;
import listing.SortItem;
import gallavia.RouteRecommendation;
import ordering.SortKey;

public final class SortComparator implements Comparator {
    // selects which kind of element is compared
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        // Each case casts both arguments, so an element of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                // compareValues puts null before any non-null value and otherwise uses natural
                // order.
                return kotlin.comparisons.ComparisonsKt.compareValues(((PlanStep) left).index, ((PlanStep) right).index);
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((SortItem) left).key, ((SortItem) right).key);
            case 2:
                // Kinds 2, 3, 4, 5 and 7 all compare files by their last name element, so a.txt
                // sorts before b.txt whatever their directories.
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) left).getName(), ((File) right).getName());
            case 3:
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) left).getName(), ((File) right).getName());
            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) left).getName(), ((File) right).getName());
            case 5:
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) left).getName(), ((File) right).getName());
            case 6:
                // highest score first
                return kotlin.comparisons.ComparisonsKt.compareValues(((RouteRecommendation) right).score, ((RouteRecommendation) left).score);
            case 7:
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) left).getName(), ((File) right).getName());
            case 8:
                return kotlin.comparisons.ComparisonsKt.compareValues(((SortKey) left).key, ((SortKey) right).key);
            // Any kind outside 0 to 8, negatives included, falls back to the elements' own
            // compareTo.
            default:
                return ((Comparable) left).compareTo((Comparable) right);
        }
    }
}
