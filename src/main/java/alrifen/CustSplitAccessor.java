/*
 * Function mapping an index to a second-pie point of a custom split. Kind 0 returns the existing
 * point at that index; any other kind inserts a new point there and returns it.
 */
package alrifen;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTCustSplitImpl;

public final class CustSplitAccessor implements Function {
    public final int field$kind;
    public final CTCustSplitImpl split;

    public CustSplitAccessor (CTCustSplitImpl split, int kind) {
        this.field$kind = kind;
        this.split = split;
    }
	
    @Override
    public final Object apply(Object index) {
        switch (field$kind) {
            case 0: { // get second pie point at given index
                // A null or non-Integer index fails this unboxing cast.
                int indexInt = (Integer) index;
                return split.getSecondPiePtArray(indexInt);
            }
			default: { // insert new second pie point at given index
				int indexInt = (Integer) index;
                return split.insertNewSecondPiePt(indexInt);
            }
		}
    }
}
