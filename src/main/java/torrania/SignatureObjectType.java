/*
 * XmlObject exposing a TimestampType and a SignedDataObjectsType through two getters.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface SignatureObjectType extends XmlObject
{
    TimestampType getTimestamp();

    SignedDataObjectsType getSignedDataObjects();
}
