package torrania;

import org.apache.xmlbeans.XmlObject;
import signatureschemas.SignatureInfoElement;

/**
 * XmlBeans document type exposing a single SignatureInfoElement accessor.
 */
public interface SignatureInfoDocument extends XmlObject
{
    SignatureInfoElement getSignatureInfo();
}
