/*
 * XMLBeans document interface whose static factory is bound to the shared POI type system and a
 * named schema type.
 */
package dalnelin;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

public interface TimestampValidationDataDocument extends XmlObject
{
    DocumentFactory factory = new DocumentFactory
            (TypeSystemHolder.typeSystem, "timestampvalidationdataeb4bdoctype");
    /**
     * Interface fields initialise in textual order, so factory is already set when this line runs.
     */
    SchemaType type = factory.getType();
}
