package alrifen;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

/**
 * Kinds 0, 1 and 4 read error bars, points and trendlines; 2, 3 and any other kind insert a point,
 * error bars or a trendline.
 */
public final class ScatterSerAccessor implements Function {
    public final int field$kind;
    public final CTScatterSerImpl series;

    public ScatterSerAccessor (CTScatterSerImpl series, int kind) {
		this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final Object apply(Object index) {
        switch (field$kind) {
            case 0: { // get scatter series errbars array at given index
                // Unboxing throws NullPointerException on a null index and ClassCastException on a
                // non-Integer one.
                int indexInt = (Integer) index;
                return series.getErrBarsArray(indexInt);
            }
            case 1: { // get scatter series dPtArray at given index
                int indexInt = (Integer) index;
                return series.getDPtArray(indexInt);
            }
            case 2: { // insert dPt at given index
                int indexInt = (Integer) index;
                return series.insertNewDPt(indexInt);
            }
            case 3: { // insert new empty ErrBars at given index
                int indexInt = (Integer) index;
                return series.insertNewErrBars(indexInt);
            }
            case 4: { // get trendline at given index
                int indexInt = (Integer) index;
                return series.getTrendlineArray(indexInt);
            }
			default: { // insert new trendline at given index
				int indexInt = (Integer) index;
				return series.insertNewTrendline(indexInt);
			}
        }
    }
}
