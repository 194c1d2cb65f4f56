/*
 * Replaces the child at the given index in a group shape with the supplied element, with opcode
 * choosing the kind: 0 group shape, 1 picture, 2 connector, 3 shape, any other graphic frame.
 */
package excel.drawing;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTConnector;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTGraphicalObjectFrame;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTGroupShape;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTShape;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;

public final class GroupShapeSetter implements BiConsumer {
    public final int opcode;
    public final CTGroupShapeImpl groupShape;

    public GroupShapeSetter(CTGroupShapeImpl groupShape, int opcode) {
        this.opcode = opcode;
        this.groupShape = groupShape;
    }

    @Override
    public void accept(Object index, Object value) {
        // Codes 2 and 3 here mean connector then shape, the reverse of GroupShapeCounter and
        // GroupShapeRemover, so the same kind needs a different code in this class.
        switch (opcode) {
            case 0: {
                // The cast runs before the setter, so a value of the wrong type for the code, such
                // as a CTShape under code 0, throws ClassCastException and leaves the group
                // unchanged.
                CTGroupShape grpSp = (CTGroupShape) value;
                groupShape.setGrpSpArray((Integer) index, grpSp);
                return;
            }
            case 1: {
                CTPicture pic = (CTPicture) value;
                groupShape.setPicArray((Integer) index, pic);
                return;
            }
            case 2: {
                CTConnector cxnSp = (CTConnector) value;
                groupShape.setCxnSpArray((Integer) index, cxnSp);
                return;
            }
            case 3: {
                CTShape sp = (CTShape) value;
                groupShape.setSpArray((Integer) index, sp);
                return;
            }
            default: {
                CTGraphicalObjectFrame graphicFrame = (CTGraphicalObjectFrame) value;
                groupShape.setGraphicFrameArray((Integer) index, graphicFrame);
                return;
            }
        }
    }
}
