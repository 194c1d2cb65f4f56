/*
 * Markdown table block with a header row and body rows, each row a list of cell strings, compared
 * and hashed by content.
 */
package markdown;

import java.util.ArrayList;
import java.util.List;

/**
 * Table with header and rows.
 */
public final class Table2 extends Block {
    public final ArrayList<String> header;
    public final ArrayList<List<String>> rows;

    public Table2(final ArrayList<String> header, final ArrayList<List<String>> rows) {
        this.header = header;
        this.rows = rows;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Table2)) {
            return false;
        }
        final Table2 that = (Table2) other;
        // The header is compared first, then the rows. List.equals checks cells in order, so the
        // same cells in a different order are unequal.
        if (!this.header.equals(that.header)) {
            return false;
        }
        if (!this.rows.equals(that.rows)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.header.hashCode();
        // Combines the two list hashes as 31 * header + rows, which are the same fields equals
        // reads.
        result = 31 * result + this.rows.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Table(header=" + this.header + ", rows=" + this.rows + ")";
    }
}
