package alrifen;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

/**
 * Kind 0 counts points, 1 error bars, any other kind trendlines, the same numbering as
 * ScatterSerRemover.
 */
public final class ScatterSerSize implements Supplier {
    public final int field$kind;
    public final CTScatterSerImpl series;

    public ScatterSerSize (CTScatterSerImpl series, int kind) {
        this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final Object get() {
        switch (field$kind) {
            case 0:
                return series.sizeOfDPtArray(); // size of scatter series dpt array
            case 1:
                return series.sizeOfErrBarsArray(); // size of scatter series errbars array
            default:
                return series.sizeOfTrendlineArray(); // size of scatter series trendline array
        }
    }
}
