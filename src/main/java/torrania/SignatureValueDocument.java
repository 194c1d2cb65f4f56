/*
 * XmlObject whose single getter returns an XML Signature SignatureValueType.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;
import org.w3.x2000.x09.xmldsig.SignatureValueType;

public interface SignatureValueDocument extends XmlObject
{
    SignatureValueType getSignatureValue();
}
