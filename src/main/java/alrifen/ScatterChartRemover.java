/*
 * Consumer that removes one scatter chart element by index. Kind 0 removes a series and any other
 * kind removes an axis id.
 */
package alrifen;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;

public final class ScatterChartRemover implements Consumer {
    public final int field$kind;
    public final CTScatterChartImpl chart;

    public ScatterChartRemover (CTScatterChartImpl cTScatterChartImpl, int kind) {
        this.field$kind = kind;
        this.chart = cTScatterChartImpl;
    }
    
    @Override
    public final void accept(Object index) {
        // The kind order is the reverse of BubbleChartRemover and Surface3DRemover, where 0
        // removes an axis id.
        switch (field$kind) {
            case 0: { // remove scatterchart series
                int i = (Integer) index;
                chart.removeSer(i);
                break;
            }
            default: { // remove scatterchart axis
                int i = (Integer) index;
                chart.removeAxId(i);
                break;
            }
        }
    }
	
}
