package alrifen;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

/**
 * Kind 0 counts error bars, 1 trendlines, other kinds data points, the same numbering as
 * BubbleSerRemover.
 */
public final class BubbleSerSize implements Supplier {
    public final int field$kind;
    public final CTBubbleSerImpl series;

    public BubbleSerSize (CTBubbleSerImpl series, int kind) {
		this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final Object get() {
        switch (field$kind) {
            case 0: 
                return series.sizeOfErrBarsArray(); // size of bubble series errbars
            case 1:
                return series.sizeOfTrendlineArray(); // size of bubble series trendline
            default: // size of bubble series dpt
                return series.sizeOfDPtArray();
			}
    }
}
