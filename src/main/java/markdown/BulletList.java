/*
 * Markdown block holding list item strings, with equality, hash and text all delegated to the
 * list.
 */
package markdown;

import java.util.ArrayList;

public final class BulletList extends Block {
    public final ArrayList<String> items;

    public BulletList(ArrayList<String> items) {
        // Keeps the caller's list by reference, so later edits to that list change what equals and
        // hashCode return.
        this.items = items;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BulletList)) {
            return false;
        }
        return this.items.equals(((BulletList) other).items);
    }

    public int hashCode() {
        return this.items.hashCode();
    }

    public String toString() {
        return "BulletList(items=" + this.items + ")";
    }
}
