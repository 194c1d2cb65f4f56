/*
 * Reads or inserts one anchor of a drawing at the given index, with opcode choosing both the
 * anchor kind and the action; the result is the anchor found or the one just inserted.
 */
package excel.drawing;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;

public final class DrawingAnchorGetter implements Function {
    public final int opcode;
    public final CTDrawingImpl drawing;

    public DrawingAnchorGetter(CTDrawingImpl drawing, int opcode) {
        this.opcode = opcode;
        this.drawing = drawing;
    }

    @Override
    public Object apply(Object index) {
        // Codes: 0 gets one-cell, 1 gets two-cell, 2 inserts two-cell, 3 inserts one-cell, 4 gets
        // absolute, any other inserts absolute.
        switch (opcode) {
            case 0: return drawing.getOneCellAnchorArray((Integer) index);
            case 1: return drawing.getTwoCellAnchorArray((Integer) index);
            case 2: return drawing.insertNewTwoCellAnchor((Integer) index);
            case 3: return drawing.insertNewOneCellAnchor((Integer) index);
            case 4: return drawing.getAbsoluteAnchorArray((Integer) index);
            default: return drawing.insertNewAbsoluteAnchor((Integer) index);
        }
    }
}
