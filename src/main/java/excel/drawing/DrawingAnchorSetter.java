/*
 * Replaces the anchor at the given index in a drawing with the supplied anchor, with opcode
 * picking the kind as in DrawingAnchorCounter: 0 two-cell, 1 one-cell, any other absolute.
 */
package excel.drawing;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTAbsoluteAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTOneCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTTwoCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;

public final class DrawingAnchorSetter implements BiConsumer {
    public final int opcode;
    public final CTDrawingImpl drawing;

    public DrawingAnchorSetter(CTDrawingImpl drawing, int opcode) {
        this.opcode = opcode;
        this.drawing = drawing;
    }

    @Override
    public void accept(Object index, Object value) {
        switch (opcode) {
            case 0: {
                // Each branch casts the value to its anchor type first, so a mismatched value,
                // such as a one-cell anchor under code 0, throws ClassCastException and the
                // drawing is left unchanged.
                CTTwoCellAnchor anchor = (CTTwoCellAnchor) value;
                drawing.setTwoCellAnchorArray((Integer) index, anchor);
                return;
            }
            case 1: {
                CTOneCellAnchor anchor = (CTOneCellAnchor) value;
                drawing.setOneCellAnchorArray((Integer) index, anchor);
                return;
            }
            default: {
                CTAbsoluteAnchor anchor = (CTAbsoluteAnchor) value;
                drawing.setAbsoluteAnchorArray((Integer) index, anchor);
                return;
            }
        }
    }
}
