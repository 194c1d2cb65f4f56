package alrifen;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

/**
 * Numbering differs from ScatterSerAccessor: 0 reads a trendline, 1 error bars, 4 a point; 2, 3
 * and other kinds insert error bars, a trendline, a point.
 */
public final class BubbleSerAccessor implements Function {
    public final int field$kind;
    public final CTBubbleSerImpl series;

    public BubbleSerAccessor (CTBubbleSerImpl series, int kind) {
		this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final Object apply(Object index) {
        switch (field$kind) {
            case 0: { // trendline at given index
                // A null or non-Integer index throws during unboxing.
                int indexInt = (Integer) index;
                return series.getTrendlineArray(indexInt);
            }
            case 1: { // errbars at given index
                int indexInt = (Integer) index;
                return series.getErrBarsArray(indexInt);
            }
            case 2: { // insert new empty errbar at given index
                int indexInt = (Integer) index;
                return series.insertNewErrBars(indexInt);
            }
            case 3: { // insert new empty trendline at given index
                int indexInt = (Integer) index;
                return series.insertNewTrendline(indexInt);
            }
            case 4: { // get dpt at given index
                int indexInt = (Integer) index;
                return series.getDPtArray(indexInt);
            }
            default: { // insert new dpt at given index
				int indexInt = (Integer) index;
				return series.insertNewDPt(indexInt);
            }
			}
    }
}
