/*
 * Adapts one indexed replace-setter of an XMLBeans-generated element to the BiConsumer interface,
 * so callers can write an element into a list by position without knowing its concrete class. The
 * constructor fixes both the target object and an integer kind. accept then switches on that kind,
 * casts the target to the matching implementation class, unboxes the key as the list index and
 * casts the value to that list's element type. Cases 0 to 6 reach spreadsheet parts, 7 to 21
 * word-processing parts and 22 to 27 schema and configuration documents; case 28 and the default
 * take String keys instead of indexes.
 */
package app.ooxml.bridge;

import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.function.BiConsumer;

import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.xmlbeans.impl.xb.ltgfmt.FileDesc;
import org.apache.xmlbeans.impl.xb.ltgfmt.TestCase;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.Extensionconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.DownloadedSchemaEntry;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.FieldDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFileRecoveryPr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSortCondition;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableColumn;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTablePart;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyle;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyleElement;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAttr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTComment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLsdException;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;

/**
 * Implements the raw BiConsumer type, so nothing checks at compile time that key, value and target
 * agree with kind; a mismatch shows up only when accept runs, as a ClassCastException.
 */
public final class ArraySetterDispatcher implements BiConsumer {
   /**
    * Selects the branch in accept and must be paired with a target of the class that branch casts
    * to; for example, kind 8 needs a CTCommentsImpl.
    */
   public final int kind;
   /**
    * Held as Object because its real class depends on kind; it is not cast until accept runs.
    */
   public final Object target;

   /**
    * Stores the pair without checking it, so a wrong kind or target fails only on the first accept
    * call.
    */
   public ArraySetterDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Runs the one setter chosen by kind. For indexed cases the key must be a non-null Integer,
    * because unboxing null throws a NullPointerException before the setter is reached. Example: a
    * dispatcher built with kind 8 and called as accept(2, c) becomes setCommentArray(2, c) on the
    * comments element.
    */
   @Override
   public final void accept(Object key, Object value) {
      // Each case ends in break, so exactly one setter runs per call.
      switch(this.kind) {
      case 0:
         ((CTSortStateImpl)this.target).setSortConditionArray(((Integer)key).intValue(), (CTSortCondition)value);
         break;
      case 1:
         ((CTSstImpl)this.target).setSiArray(((Integer)key).intValue(), (CTRst)value);
         break;
      case 2:
         ((CTTableColumnsImpl)this.target).setTableColumnArray(((Integer)key).intValue(), (CTTableColumn)value);
         break;
      case 3:
         ((CTTablePartsImpl)this.target).setTablePartArray(((Integer)key).intValue(), (CTTablePart)value);
         break;
      case 4:
         ((CTTableStyleImpl)this.target).setTableStyleElementArray(((Integer)key).intValue(), (CTTableStyleElement)value);
         break;
      case 5:
         ((CTTableStylesImpl)this.target).setTableStyleArray(((Integer)key).intValue(), (CTTableStyle)value);
         break;
      case 6:
         ((CTWorkbookImpl)this.target).setFileRecoveryPrArray(((Integer)key).intValue(), (CTFileRecoveryPr)value);
         break;
      case 7:
         ((CTAbstractNumImpl)this.target).setLvlArray(((Integer)key).intValue(), (CTLvl)value);
         break;
      case 8:
         ((CTCommentsImpl)this.target).setCommentArray(((Integer)key).intValue(), (CTComment)value);
         break;
      case 9:
         ((CTCustomXmlPrImpl)this.target).setAttrArray(((Integer)key).intValue(), (CTAttr)value);
         break;
      // Cases 10 and 11 take the same CTFtnEdn value type but differ in target class, so a
      // footnotes element given kind 10 fails on the target cast, not on the value cast.
      case 10:
         ((CTEndnotesImpl)this.target).setEndnoteArray(((Integer)key).intValue(), (CTFtnEdn)value);
         break;
      case 11:
         ((CTFootnotesImpl)this.target).setFootnoteArray(((Integer)key).intValue(), (CTFtnEdn)value);
         break;
      case 12:
         ((CTLatentStylesImpl)this.target).setLsdExceptionArray(((Integer)key).intValue(), (CTLsdException)value);
         break;
      case 13:
         ((CTNumImpl)this.target).setLvlOverrideArray(((Integer)key).intValue(), (CTNumLvl)value);
         break;
      // Combo boxes and drop-down lists both hold CTSdtListItem values; only the target cast tells
      // kinds 14 and 15 apart.
      case 14:
         ((CTSdtComboBoxImpl)this.target).setListItemArray(((Integer)key).intValue(), (CTSdtListItem)value);
         break;
      case 15:
         ((CTSdtDropDownListImpl)this.target).setListItemArray(((Integer)key).intValue(), (CTSdtListItem)value);
         break;
      case 16:
         ((CTSdtEndPrImpl)this.target).setRPrArray(((Integer)key).intValue(), (CTRPr)value);
         break;
      case 17:
         ((CTSettingsImpl)this.target).setAttachedSchemaArray(((Integer)key).intValue(), (CTString)value);
         break;
      // Like case 9, this stores a CTAttr, but on a smart-tag properties element instead of a
      // custom XML properties element.
      case 18:
         ((CTSmartTagPrImpl)this.target).setAttrArray(((Integer)key).intValue(), (CTAttr)value);
         break;
      case 19:
         ((CTStylesImpl)this.target).setStyleArray(((Integer)key).intValue(), (CTStyle)value);
         break;
      case 20:
         ((CTTabsImpl)this.target).setTabArray(((Integer)key).intValue(), (CTTabStop)value);
         break;
      case 21:
         ((CTTblGridBaseImpl)this.target).setGridColArray(((Integer)key).intValue(), (CTTblGridCol)value);
         break;
      // Cases 22 to 27 address plain or nested implementation classes of XMLBeans' own schema
      // documents rather than Office Open XML parts.
      case 22:
         ((TestCaseImpl.FilesImpl)this.target).setFileArray(((Integer)key).intValue(), (FileDesc)value);
         break;
      case 23:
         ((TestsDocumentImpl.TestsImpl)this.target).setTestArray(((Integer)key).intValue(), (TestCase)value);
         break;
      case 24:
         ((ExtensionconfigImpl)this.target).setInterfaceArray(((Integer)key).intValue(), (Extensionconfig.Interface)value);
         break;
      case 25:
         ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl)this.target).setEntryArray(((Integer)key).intValue(), (DownloadedSchemaEntry)value);
         break;
      case 26:
         ((KeybaseImpl)this.target).setFieldArray(((Integer)key).intValue(), (FieldDocument.Field)value);
         break;
      case 27:
         ((UnionDocumentImpl.UnionImpl)this.target).setSimpleTypeArray(((Integer)key).intValue(), (LocalSimpleType)value);
         break;
      // Here key and value are both Strings and the target is a StringWriter; all three are handed
      // unchanged to the static method b.
      case 28:
         TarArchiveOutputStream.b((StringWriter)this.target, (String)key, (String)value);
         break;
      // Any kind not matched above, including negative values and anything above 28, lands here.
      // The target is treated as an HttpURLConnection, and the request header named by key is set
      // to value; setRequestProperty overwrites an earlier value for the same name and throws
      // IllegalStateException once the connection is open.
      default:
         ((HttpURLConnection)this.target).setRequestProperty((String)key, (String)value);
      }

   }
}
