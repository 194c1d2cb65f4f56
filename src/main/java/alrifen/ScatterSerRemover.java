package alrifen;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

/**
 * Kind 0 removes a point, 1 error bars, and any other kind a trendline, the same numbering as
 * ScatterSerSize.
 */
public final class ScatterSerRemover implements Consumer {
    public final int field$kind;
    public final CTScatterSerImpl series;

    public ScatterSerRemover (CTScatterSerImpl series, int kind) {
        this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final void accept(Object index) {
        switch (field$kind) {
            case 0: { // remove scatter series dpt at the given index
                // Index must be a non-null Integer, or unboxing throws.
                int indexInt = (Integer) index;
                series.removeDPt(indexInt);
                break;
            }
            case 1: { // remove scatter series errbars at the given index
                int indexInt = (Integer) index;
                series.removeErrBars(indexInt);
                break;
            }
            default: { // remove trendline of scatterseries at given index
                int indexInt = (Integer) index;
                series.removeTrendline(indexInt);
                break;
            }
        }
    }	
}
