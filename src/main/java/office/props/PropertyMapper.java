/*
 * Function that maps an Integer index to a property of a CTPropertiesImpl, either fetching or
 * inserting it depending on mode.
 */
package office.props;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl;

public final class PropertyMapper implements Function {
    public final int mode;
    public final CTPropertiesImpl properties;

    public PropertyMapper(CTPropertiesImpl cTPropertiesImpl, int i) {
        this.mode = i;
        this.properties = cTPropertiesImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        int iIntValue = ((Integer) obj).intValue();
        // Mode 0 reads getPropertyArray(index); any other mode, say 1, calls
        // insertNewProperty(index); a null or non-Integer input fails at the cast or unboxing.
        switch (i) {
            case 0:
                return this.properties.getPropertyArray(iIntValue);
            default:
                return this.properties.insertNewProperty(iIntValue);
        }
    }
}
