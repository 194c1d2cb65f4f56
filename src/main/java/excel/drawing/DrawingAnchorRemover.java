/*
 * Removes the anchor at the given index from a drawing, with opcode read as in
 * DrawingAnchorCounter: 0 two-cell, 1 one-cell, any other absolute.
 */
package excel.drawing;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;

public final class DrawingAnchorRemover implements Consumer {
    public final int opcode;
    public final CTDrawingImpl drawing;

    public DrawingAnchorRemover(CTDrawingImpl drawing, int opcode) {
        this.opcode = opcode;
        this.drawing = drawing;
    }

    @Override
    public void accept(Object index) {
        // index must be a non-null Integer; a null index throws NullPointerException on unboxing
        // before anything is removed.
        switch (opcode) {
            case 0: {
                drawing.removeTwoCellAnchor((Integer) index);
                return;
            }
            case 1: {
                drawing.removeOneCellAnchor((Integer) index);
                return;
            }
            default: {
                drawing.removeAbsoluteAnchor((Integer) index);
                return;
            }
        }
    }
}
