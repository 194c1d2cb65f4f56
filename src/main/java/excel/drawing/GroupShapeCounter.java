/*
 * Supplies, as an Integer, how many children of one kind a group shape holds, chosen by opcode: 0
 * group shapes, 1 pictures, 2 shapes, 3 connectors, any other value graphic frames.
 */
package excel.drawing;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;

public final class GroupShapeCounter implements Supplier {
    public final int opcode;
    public final CTGroupShapeImpl groupShape;

    public GroupShapeCounter(CTGroupShapeImpl groupShape, int opcode) {
        this.opcode = opcode;
        this.groupShape = groupShape;
    }

    @Override
    public Object get() {
        switch (opcode) {
            case 0: return groupShape.sizeOfGrpSpArray();
            case 1: return groupShape.sizeOfPicArray();
            case 2: return groupShape.sizeOfSpArray();
            case 3: return groupShape.sizeOfCxnSpArray();
            default: return groupShape.sizeOfGraphicFrameArray();
        }
    }
}
