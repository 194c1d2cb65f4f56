/*
 * BiConsumer that replaces one element of a bubble chart at an index. Kind 0 sets an axis id from
 * a CTUnsignedInt, and every other kind sets a series from a CTBubbleSer.
 */
package alrifen;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartSetter implements BiConsumer {
    public final int field$kind;
    public final CTBubbleChartImpl chart;

    public BubbleChartSetter (CTBubbleChartImpl cTBubbleChartImpl, int kind) {
		this.field$kind = kind;
        this.chart = cTBubbleChartImpl;
    }
	
    @Override
    public final void accept(Object index, Object val) {
        switch (field$kind) {
            case 0: { // set bubblechart axIdArray at a given index
                int indexInt = (Integer) index;
                // The value must suit the kind: for example, a CTBubbleSer passed with kind 0
                // fails this cast before the chart is touched.
                CTUnsignedInt unsignedInt = (CTUnsignedInt) val;
                chart.setAxIdArray(indexInt, unsignedInt);
                break;
            }
            default: { // set bubblechart series at a given index
                int indexInt = (Integer) index;
                CTBubbleSer ser = (CTBubbleSer) val;
                chart.setSerArray(indexInt, ser);  
                break;
            }
        }
    }
}
