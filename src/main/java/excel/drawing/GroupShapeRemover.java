/*
 * Removes the child at the given index from a group shape, with opcode choosing its kind in the
 * same order as GroupShapeCounter: 0 group shape, 1 picture, 2 shape, 3 connector, any other
 * graphic frame.
 */
package excel.drawing;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;

public final class GroupShapeRemover implements Consumer {
    public final int opcode;
    public final CTGroupShapeImpl groupShape;

    public GroupShapeRemover(CTGroupShapeImpl groupShape, int opcode) {
        this.opcode = opcode;
        this.groupShape = groupShape;
    }

    @Override
    public void accept(Object index) {
        // index is unboxed from an Integer, so null throws NullPointerException and no child is
        // removed.
        switch (opcode) {
            case 0: {
                groupShape.removeGrpSp((Integer) index);
                return;
            }
            case 1: {
                groupShape.removePic((Integer) index);
                return;
            }
            case 2: {
                groupShape.removeSp((Integer) index);
                return;
            }
            case 3: {
                groupShape.removeCxnSp((Integer) index);
                return;
            }
            default: {
                groupShape.removeGraphicFrame((Integer) index);
                return;
            }
        }
    }
}
