package alrifen;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

/**
 * Kinds 0 and 2 read existing axis ids and series; 1 inserts an axis id, and any other kind
 * inserts a series.
 */
public final class BubbleChartAccessor implements Function {
    public final int field$kind;
    public final CTBubbleChartImpl chart;

    public BubbleChartAccessor (CTBubbleChartImpl chart, int kind) {
        this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final Object apply(Object index) {
        switch (field$kind) {
            case 0: {
                // Unboxing throws NullPointerException on null and ClassCastException on a
                // non-Integer index.
                int intIndex = (Integer) index;
                return chart.getAxIdArray(intIndex); // get axis array at index
            }
			case 1: { // create axis at index
				int intval = (Integer) index;
				return chart.insertNewAxId(intval); // insert new axis at index
			}
			case 2: { // get bubblechart series at index
				int intval = (Integer) index;
				return chart.getSerArray(intval);
			}
			default: { // insert bubblechart series at index
                int intIndex = (Integer) index;
                return chart.insertNewSer(intIndex);
            }
        }
    }
}
