/*
 * Wraps a table-styles list as a Function. Kind 0 returns the style at the index; any other kind
 * inserts a new style at that index and returns it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;

public final class TableStyleAccessor implements Function {
   public final int kind;
   public final CTTableStylesImpl target;

   public TableStyleAccessor(CTTableStylesImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getTableStyleArray(((Integer)index).intValue());
      default:
         return this.target.insertNewTableStyle(((Integer)index).intValue());
      }
   }
}
