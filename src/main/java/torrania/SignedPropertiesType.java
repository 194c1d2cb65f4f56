/*
 * XmlObject with getters for a qualifying-properties entry and an object format, plus a
 * resetValues operation.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface SignedPropertiesType extends XmlObject
{
    QualifyingPropertiesEntry getQualifyingPropertiesEntry();

    ObjectFormatType getObjectFormat();

    void resetValues();
}
