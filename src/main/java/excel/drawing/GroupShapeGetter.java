/*
 * Gets or inserts one child of a group shape at the given index and returns it, with opcode
 * choosing the child kind and the action.
 */
package excel.drawing;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;

public final class GroupShapeGetter implements Function {
    public final int opcode;
    public final CTGroupShapeImpl groupShape;

    public GroupShapeGetter(CTGroupShapeImpl groupShape, int opcode) {
        this.opcode = opcode;
        this.groupShape = groupShape;
    }

    @Override
    public Object apply(Object index) {
        // Codes: 0 gets connector, 1 gets group shape, 2 inserts group shape, 3 gets picture, 4
        // inserts picture, 5 gets shape, 6 inserts shape, 7 inserts connector, 8 gets graphic
        // frame, any other inserts graphic frame.
        switch (opcode) {
            case 0: return groupShape.getCxnSpArray((Integer) index);
            case 1: return groupShape.getGrpSpArray((Integer) index);
            case 2: return groupShape.insertNewGrpSp((Integer) index);
            case 3: return groupShape.getPicArray((Integer) index);
            case 4: return groupShape.insertNewPic((Integer) index);
            case 5: return groupShape.getSpArray((Integer) index);
            case 6: return groupShape.insertNewSp((Integer) index);
            case 7: return groupShape.insertNewCxnSp((Integer) index);
            case 8: return groupShape.getGraphicFrameArray((Integer) index);
            default: return groupShape.insertNewGraphicFrame((Integer) index);
        }
    }
}
