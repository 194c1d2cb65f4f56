/*
 * XmlObject offering two DigestType getters and an isSigned flag.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface QualifyingPropertiesType extends XmlObject
{
    DigestType getDigest();

    DigestType getCertDigest();

    boolean isSigned();
}
