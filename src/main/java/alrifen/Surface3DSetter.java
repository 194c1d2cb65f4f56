/*
 * BiConsumer that replaces one element of a 3D surface chart at an index. Kind 0 sets an axis id
 * from a CTUnsignedInt, and any other kind sets a series from a CTSurfaceSer.
 */
package alrifen;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;

public final class Surface3DSetter implements BiConsumer {
    public final int field$kind;
    public final CTSurface3DChartImpl chart;

    public Surface3DSetter (CTSurface3DChartImpl chart, int kind) {
        this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final void accept(Object index, Object value) {
        switch (field$kind) {
            case 0: { // set surface3dchart axId at given index
                int indexInt = (Integer) index;
                // The value's class must match the kind: a CTSurfaceSer given with kind 0 throws
                // ClassCastException here and leaves the chart unchanged.
                CTUnsignedInt axId = (CTUnsignedInt) value;
                chart.setAxIdArray(indexInt, axId);
                break;
            } 
            default: { // set surface3dchart data series at given index
                int indexInt = (Integer) index;
                CTSurfaceSer surfaseSer = (CTSurfaceSer) value;
                chart.setSerArray(indexInt, surfaseSer);
            }
		}
    }
}
