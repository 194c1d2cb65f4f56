/*
 * Supplier reporting a bubble chart count chosen by kind: 0 gives the number of axis ids and
 * anything else gives the number of series.
 */
package alrifen;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartSize implements Supplier {
    public final int field$kind;
    public final CTBubbleChartImpl chart;

    public BubbleChartSize (CTBubbleChartImpl chart, int kind) {
		this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final Object get() {
        switch (field$kind) {
            case 0: { // size of the axis array
                int size = chart.sizeOfAxIdArray();
                // The method returns Object, so the int is autoboxed to Integer.
                return size;
            }
            default: // size of the series array
                return chart.sizeOfSerArray();
        }
    }
}
