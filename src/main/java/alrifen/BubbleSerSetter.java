/*
 * BiConsumer that replaces one element of a bubble series at an index. Kind 0 sets error bars from
 * a CTErrBars, and any other kind sets a data point from a CTDPt.
 */
package alrifen;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

public final class BubbleSerSetter implements BiConsumer {
    public final int field$kind;
    public final CTBubbleSerImpl series;

    public BubbleSerSetter (CTBubbleSerImpl series, int kind) {
		this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final void accept(Object index, Object value) {
        switch (field$kind) {
            case 0: { // set bubble series errbars at given index
                int indexInt = (Integer) index;
                // A value of the wrong class fails this cast with ClassCastException, so nothing
                // is written. Kind 0 here means error bars, unlike ScatterSerSetter, where 0 means
                // a data point.
                CTErrBars errbar = (CTErrBars) value;
                series.setErrBarsArray(indexInt, errbar);
                break;
            }
            default: { // set bubble series dpt at given index
                int indexInt = (Integer) index;
                CTDPt dpt = (CTDPt) value;
                series.setDPtArray(indexInt, dpt);
            } 
        }
    }
}
