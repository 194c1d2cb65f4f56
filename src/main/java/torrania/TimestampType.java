/*
 * XmlObject subtype with no members of its own, returned by SignatureObjectType.getTimestamp.
 */
package torrania;

import org.apache.xmlbeans.XmlObject;

public interface TimestampType extends XmlObject
{
}
