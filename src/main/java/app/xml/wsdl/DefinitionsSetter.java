/*
 * Replaces the element at an index in one DefinitionsImpl array with a given value; mode picks the
 * array: 0 types, 1 port types, 2 messages, 3 services, 4 bindings, otherwise imports.
 */
package app.xml.wsdl;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.xb.substwsdl.TImport;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;

public final class DefinitionsSetter implements BiConsumer {

    public final int mode;
    public final DefinitionsDocumentImpl.DefinitionsImpl definitions;

    public DefinitionsSetter(DefinitionsDocumentImpl.DefinitionsImpl definitions, int mode) {
        this.mode = mode;
        this.definitions = definitions;
    }

    @Override
    public final void accept(Object index, Object t) {
        int mode = this.mode;
        // The index must be a non-null Integer; note that messages are 2 here but 4 in
        // DefinitionsRemover and DefinitionsSizeSupplier.
        int i = ((Integer)index).intValue();
        switch (mode) {
            case 0: {
                // Modes 0 to 4 only require the value to be an XmlObject.
                XmlObject xmlObject = (XmlObject)t;
                this.definitions.setTypesArray(i, xmlObject);
                return;
            }
            case 1: {
                XmlObject xmlObject = (XmlObject)t;
                this.definitions.setPortTypeArray(i, xmlObject);
                return;
            }
            case 2: {
                XmlObject xmlObject = (XmlObject)t;
                this.definitions.setMessageArray(i, xmlObject);
                return;
            }
            case 3: {
                XmlObject xmlObject = (XmlObject)t;
                this.definitions.setServiceArray(i, xmlObject);
                return;
            }
            case 4: {
                XmlObject xmlObject = (XmlObject)t;
                this.definitions.setBindingArray(i, xmlObject);
                return;
            }
            default: {
                // The default branch requires a TImport, so passing any other XmlObject with an
                // unmatched mode throws ClassCastException.
                TImport TImport = (TImport)t;
                this.definitions.setImportArray(i, TImport);
                return;
            }

        }
    }

}
