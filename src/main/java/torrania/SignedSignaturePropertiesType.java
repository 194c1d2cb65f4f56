/*
 * XmlObject exposing a CertificateInfoType and a SignatureInfoEntry through two getters.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface SignedSignaturePropertiesType extends XmlObject
{
    CertificateInfoType getCertificateInfo();

    SignatureInfoEntry getEntry();
}
