/*
 * Maps an index to an element of a WSDL DefinitionsImpl, with mode pairing getters and inserters
 * per kind: message get 0 and insert 9, types 1 and 2, port type 3 and 4, service 5 and 6, binding
 * 7 and 8, import get 10.
 */
package app.xml.wsdl;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;

public final class DefinitionsFunction implements Function {

    public final int mode;
    public final DefinitionsDocumentImpl.DefinitionsImpl definitions;

    public DefinitionsFunction(DefinitionsDocumentImpl.DefinitionsImpl definitions, int mode) {
        this.mode = mode;
        this.definitions = definitions;
    }

    public final Object apply(Object object) {
        int mode = this.mode;
        // The argument must be a non-null Integer, otherwise the cast or unboxing throws.
        int i = ((Integer)object).intValue();
        switch (mode) {
            case 0:
                return this.definitions.getMessageArray(i);
            case 1:
                return this.definitions.getTypesArray(i);
            case 2:
                return this.definitions.insertNewTypes(i);
            case 3:
                return this.definitions.getPortTypeArray(i);
            case 4:
                return this.definitions.insertNewPortType(i);
            case 5:
                return this.definitions.getServiceArray(i);
            case 6:
                return this.definitions.insertNewService(i);
            case 7:
                return this.definitions.getBindingArray(i);
            case 8:
                return this.definitions.insertNewBinding(i);
            case 9:
                return this.definitions.insertNewMessage(i);
            case 10:
                return this.definitions.getImportArray(i);
            // Every mode above 10 or below 0 inserts a new import at the index.
            default:
                return this.definitions.insertNewImport(i);

        }
    }

}
