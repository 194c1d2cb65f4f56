/*
 * Document interface with a static XMLBeans factory over the shared POI type system. Its type
 * field is read from that factory during interface initialisation.
 */
package torrania;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

public interface DataObjectFormatDocument extends XmlObject
{
    DocumentFactory factory = new DocumentFactory<>
            (TypeSystemHolder.typeSystem, "dataobjectformattype44eetype");
    SchemaType type = factory.getType();
}
