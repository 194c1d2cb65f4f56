package torrania;

import org.apache.xmlbeans.XmlObject;
import signatureschemas.SignatureValueElement;

/**
 * XmlBeans document type exposing a single SignatureValueElement accessor.
 */
public interface SignatureValueDocument extends XmlObject
{
    SignatureValueElement getSignatureValue();
}
