/*
 * Removes the element at an index from one DefinitionsImpl array chosen by mode: 0 types, 1 port
 * types, 2 services, 3 bindings, 4 messages, any other value imports.
 */
package app.xml.wsdl;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;

public final class DefinitionsRemover implements Consumer {
    public final int mode;
    public final DefinitionsDocumentImpl.DefinitionsImpl definitions;

    public DefinitionsRemover(DefinitionsDocumentImpl.DefinitionsImpl definitions, int mode) {
        this.mode = mode;
        this.definitions = definitions;
    }

    public final void accept(Object index) {
        int mode = this.mode;
        // This numbering differs from DefinitionsFunction's, so mode values cannot be shared
        // between the two classes; the index must be a non-null Integer.
        int i = (Integer)index;
        switch (mode) {
            case 0:
                this.definitions.removeTypes(i);
                return;
            case 1:
                this.definitions.removePortType(i);
                return;
            case 2:
                this.definitions.removeService(i);
                return;
            case 3:
                this.definitions.removeBinding(i);
                return;
            case 4:
                this.definitions.removeMessage(i);
                return;
            default:
                this.definitions.removeImport(i);
                return;
        }
    }
}
