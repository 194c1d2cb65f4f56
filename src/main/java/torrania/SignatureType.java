/*
 * XmlObject with getters for info, certificate id and policy, plus clear and refresh operations.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface SignatureType extends XmlObject
{
    SignatureInfoType getInfo();

    CertIdType getCertId();

    void clear();

    void refresh();

    PolicyType getPolicy();
}
