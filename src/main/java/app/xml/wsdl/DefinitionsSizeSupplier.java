/*
 * Reports the current length of one DefinitionsImpl array chosen by mode: 0 types, 1 port types, 2
 * services, 3 bindings, 4 messages, else imports, matching DefinitionsRemover's numbering.
 */
package app.xml.wsdl;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;

public final class DefinitionsSizeSupplier implements Supplier {
    public final int mode;
    public final DefinitionsDocumentImpl.DefinitionsImpl definitions;

    public DefinitionsSizeSupplier(DefinitionsDocumentImpl.DefinitionsImpl definitions, int mode) {
        this.mode = mode;
        this.definitions = definitions;
    }

    public final Object get() {
        switch (this.mode) {
            case 0:
                // The int count is autoboxed to Integer to fit Supplier's Object result.
                return this.definitions.sizeOfTypesArray();
            case 1:
                return this.definitions.sizeOfPortTypeArray();
            case 2:
                return this.definitions.sizeOfServiceArray();
            case 3:
                return this.definitions.sizeOfBindingArray();
            case 4:
                return this.definitions.sizeOfMessageArray();
            default:
                return this.definitions.sizeOfImportArray();
        }
    }
}
