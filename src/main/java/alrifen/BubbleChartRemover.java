/*
 * Consumer that deletes one element of a bubble chart by index, with the element kind fixed at
 * construction. Kind 0 removes an axis id and any other kind removes a series.
 */
package alrifen;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartRemover implements Consumer {
    public final int field$kind;
    public final CTBubbleChartImpl chart;

    public BubbleChartRemover (CTBubbleChartImpl chart, int kind) {
		this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final void accept(Object index) {
        switch (field$kind) {
            case 0: { // remove bubblechart's axis at given index
                // The cast and unboxing throw ClassCastException for a non-Integer index and
                // NullPointerException for null.
                int indexInt = (Integer) index;
                chart.removeAxId(indexInt);
                break;
            }
            default: { // remove bubblechart's series at given index
                int indexInt = (Integer) index;
                chart.removeSer(indexInt);            
                break;
            }
        }
    }
}
