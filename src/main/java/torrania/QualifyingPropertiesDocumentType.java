/*
 * XmlObject giving access to a QualifyingPropertiesType, with a static factory over the shared POI
 * type system. Its SchemaType is exposed as type, which is set once factory exists.
 */
package torrania;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

public interface QualifyingPropertiesDocumentType extends XmlObject
{
    QualifyingPropertiesType getQualifyingProperties();

    DocumentFactory factory = new DocumentFactory<>
            (TypeSystemHolder.typeSystem, "qualifyingpropertiestype9e16type");
    SchemaType type = factory.getType();
}
