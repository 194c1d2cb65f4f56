package alrifen;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

/**
 * Kind 0 removes error bars, 1 a trendline, any other kind a data point, matching BubbleSerSize.
 */
public final class BubbleSerRemover implements Consumer {
    public final int field$kind;
    public final CTBubbleSerImpl series;

    public BubbleSerRemover (CTBubbleSerImpl series, int kind) {
		this.field$kind = kind;
        this.series = series;
    }
	
    @Override
    public final void accept(Object index) {
        switch (field$kind) {
            case 0: { // remove bubble series errbars at given index
                // A null or non-Integer index throws before anything is removed.
                int indexInt = (Integer) index;
                series.removeErrBars(indexInt);
                break;
            }
            case 1: { // remove bubble series trendline at given index
                int indexInt = (Integer) index;
                series.removeTrendline(indexInt);
                break;
            }
            default: { // remove bubble series dPt at given index
				int indexInt = (Integer) index;
				series.removeDPt(indexInt);
            }
		}
    }
	
}
