/*
 * Document interface that binds a static XMLBeans factory to the shared POI type system. The type
 * field is taken from that factory when the interface initialises.
 */
package torrania;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

public interface QualifyingPropertiesDocument extends XmlObject
{
    DocumentFactory factory = new DocumentFactory<>
            (TypeSystemHolder.typeSystem, "qualifyingproperties53ccdoctype");
    SchemaType type = factory.getType();
}
