/*
 * Exposes three indexed writes on a spreadsheet comment-authors list as one BiConsumer, with the
 * write chosen by kind at construction.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STXstring;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;

public final class AuthorArraySetter implements BiConsumer {
   public final int kind;
   public final CTAuthorsImpl target;

   public AuthorArraySetter(CTAuthorsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object index, Object value) {
      // Kinds 0 and 1 expect a String value and the default expects an STXstring, so a plain
      // String passed with kind 2 fails its cast. Kind 1 inserts a new author, while the other
      // kinds replace one.
      switch(this.kind) {
      case 0:
         this.target.setAuthorArray(((Integer)index).intValue(), (String)value);
         break;
      case 1:
         this.target.insertAuthor(((Integer)index).intValue(), (String)value);
         break;
      default:
         this.target.xsetAuthorArray(((Integer)index).intValue(), (STXstring)value);
      }

   }
}
