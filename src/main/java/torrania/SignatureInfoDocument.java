/*
 * XmlObject whose single getter returns an XML Signature SignedInfoType.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;
import org.w3.x2000.x09.xmldsig.SignedInfoType;

public interface SignatureInfoDocument extends XmlObject
{
    SignedInfoType getSignatureInfo();
}
