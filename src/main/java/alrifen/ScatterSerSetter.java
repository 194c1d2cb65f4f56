/*
 * BiConsumer that replaces one element of a scatter series at an index. Kind 0 sets a data point
 * from a CTDPt, and any other kind sets error bars from a CTErrBars.
 */
package alrifen;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

public final class ScatterSerSetter implements BiConsumer {
    public final int field$kind;
    public final CTScatterSerImpl series;

    public ScatterSerSetter (CTScatterSerImpl series, int kind) {
        this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final void accept(Object index, Object val) {
        switch (field$kind) {
            case 0: { // set dPt of scatter series at given index
                int indexInt = (Integer) index;
                // Passing the wrong value class throws ClassCastException here, before setDPtArray
                // runs. The kind numbering is reversed from BubbleSerSetter.
                CTDPt dPt = (CTDPt) val;
                series.setDPtArray(indexInt, dPt);
                break;
            }
            default: { // set errBars of scatter series at given index
                int indexInt = (Integer) index;
                CTErrBars errBars = (CTErrBars) val;
                series.setErrBarsArray(indexInt, errBars);
                break;
            }
        }
    }
}
