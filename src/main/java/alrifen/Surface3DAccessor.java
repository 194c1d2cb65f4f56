package alrifen;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;

/**
 * Same numbering as BubbleChartAccessor: 0 reads an axis id, 1 inserts one, 2 reads a series,
 * other kinds insert a series.
 */
public final class Surface3DAccessor implements Function {
    public final int field$kind;
    public final CTSurface3DChartImpl chart;

    public Surface3DAccessor (CTSurface3DChartImpl chart, int kind) {
        this.field$kind = kind;
        this.chart = chart;
    }
	
    @Override
    public final Object apply(Object index) {
        switch (field$kind) {
            case 0: { // get surface3dchart axId at given index
                // Unboxing throws on a null or non-Integer index.
                int indexInt = (Integer) index;
                return chart.getAxIdArray(indexInt);
            }
            case 1: { // insert new empty surface3dchart axId at given index
                int indexInt = (Integer) index;
                return chart.insertNewAxId(indexInt);
            }
            case 2: { // get surface3dchart data series at given index
							int indexInt = (Integer) index;
							return chart.getSerArray(indexInt);
            }
			default: { // insert new empty surface3dchart data series at given index
				int indexInt = (Integer) index;
				return chart.insertNewSer(indexInt);
            }
			
        }
    }
}
