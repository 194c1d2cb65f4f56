/*
 * Supplier returning a scatter chart count boxed as Integer. Kind 0 counts series and any other
 * kind counts axis ids.
 */
package alrifen;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;

public final class ScatterChartSize implements Supplier {
    public final int field$kind;
    public final CTScatterChartImpl chart;

    public ScatterChartSize (CTScatterChartImpl chart, int kind) {
        this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final Object get() {
        switch (field$kind) {
            case 0: {
                int size = chart.sizeOfSerArray(); // # scatterchartseries
                return size;
            }
            default:
                // This is the reverse of BubbleChartSize, whose kind 0 counts axis ids instead.
                return chart.sizeOfAxIdArray();
			}
    }
}
