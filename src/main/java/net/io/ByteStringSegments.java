/*
 * Read-only List view over a ByteString array, paired with an int array; size and get read the
 * array directly.
 */
package net.io;

import java.util.RandomAccess;
import okio.ByteString;

public final class ByteStringSegments extends kotlin.collections.AbstractList implements RandomAccess {
    public final ByteString[] byteStrings;
    public final int[] segmentOffsets;

    public ByteStringSegments(ByteString[] byteStrings, int[] segmentOffsets) {
        this.byteStrings = byteStrings;
        this.segmentOffsets = segmentOffsets;
    }

    @Override
    public final int getSize() {
        return byteStrings.length;
    }

    @Override
    public final boolean contains(Object element) {
        // Non-ByteString elements, null included, give false without a scan; ByteStrings go
        // through AbstractList's search.
        return (element instanceof ByteString) && super.contains((ByteString) element);
    }

    @Override
    public final Object get(int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return byteStrings[index];
    }

    @Override
    public final int indexOf(Object element) {
        // The same type guard as contains applies, answering -1 for any other type.
        return (element instanceof ByteString) ? super.indexOf((ByteString) element) : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        return (element instanceof ByteString) ? super.lastIndexOf((ByteString) element) : -1;
    }
}
