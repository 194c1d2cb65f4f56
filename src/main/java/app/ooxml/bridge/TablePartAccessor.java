/*
 * Fetches (kind 0) or creates (any other kind) the table-part reference at an Integer index of a
 * table-parts list, returning the element in both cases.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;

public final class TablePartAccessor implements Function {
   public final int kind;
   public final CTTablePartsImpl target;

   public TablePartAccessor(CTTablePartsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getTablePartArray(((Integer)index).intValue());
      default:
         return this.target.insertNewTablePart(((Integer)index).intValue());
      }
   }
}
