/*
 * Function from an index to a point of string chart data. Kind 0 reads the existing point, and any
 * other kind inserts a new point at that index and returns it.
 */
package alrifen;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTStrDataImpl;

public final class StrDataAccessor implements Function {
    public final int field$kind;
    public final CTStrDataImpl data;

    public StrDataAccessor (CTStrDataImpl data, int kind) {
		this.field$kind = kind;
        this.data = data;
    }
	
    @Override
    public final Object apply(Object index) {
        switch (field$kind) {
            case 0: { // point from pointarray at given index
                // Unboxing requires a non-null Integer index.
                int indexInt = (Integer) index;
                return data.getPtArray(indexInt);
            }
            default: { // insert new point in pointarray at given index
                int indexInt = (Integer) index;
                return data.insertNewPt(indexInt);
            }
		}
    }
}
