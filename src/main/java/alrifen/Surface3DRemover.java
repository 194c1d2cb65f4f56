/*
 * Consumer that removes one element of a 3D surface chart by index. Kind 0 removes an axis id and
 * any other kind removes a data series, matching BubbleChartRemover's numbering.
 */
package alrifen;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;

public final class Surface3DRemover implements Consumer {
    public final int field$kind;
    public final CTSurface3DChartImpl chart;

    public Surface3DRemover (CTSurface3DChartImpl chart, int kind) {
        this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final void accept(Object index) {
        switch (field$kind) {
            case 0: { // remove surface3dchart axis at given index
                // A null index throws NullPointerException when it is unboxed.
                int indexInt = (Integer) index;
                chart.removeAxId(indexInt);
                break;
            }
            default: { // remove surface3dchart data series at given index
				int indexInt = (Integer) index;  
                chart.removeSer(indexInt);
            }
		}
    }
}
