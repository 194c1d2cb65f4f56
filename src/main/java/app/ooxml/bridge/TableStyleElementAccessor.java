/*
 * Reads the table-style element at an Integer index for kind 0, or inserts a new one at that index
 * for any other kind; either way, the element is returned.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;

public final class TableStyleElementAccessor implements Function {
   public final int kind;
   public final CTTableStyleImpl target;

   public TableStyleElementAccessor(CTTableStyleImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getTableStyleElementArray(((Integer)index).intValue());
      default:
         return this.target.insertNewTableStyleElement(((Integer)index).intValue());
      }
   }
}
