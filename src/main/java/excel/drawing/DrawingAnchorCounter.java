/*
 * Supplies, as an Integer, how many anchors of one kind a drawing holds, chosen by opcode: 0 for
 * two-cell anchors, 1 for one-cell, any other value for absolute anchors.
 */
package excel.drawing;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;

public final class DrawingAnchorCounter implements Supplier {
    public final int opcode;
    public final CTDrawingImpl drawing;

    public DrawingAnchorCounter(CTDrawingImpl drawing, int opcode) {
        this.opcode = opcode;
        this.drawing = drawing;
    }

    @Override
    public Object get() {
        switch (opcode) {
            case 0: return drawing.sizeOfTwoCellAnchorArray();
            case 1: return drawing.sizeOfOneCellAnchorArray();
            default: return drawing.sizeOfAbsoluteAnchorArray();
        }
    }
}
