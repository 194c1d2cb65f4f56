/*
 * XmlObject that exposes its nested SignatureInfoDocument through one getter.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface SignatureInfoType extends XmlObject
{
    SignatureInfoDocument getSignatureInfoDocument();
}
