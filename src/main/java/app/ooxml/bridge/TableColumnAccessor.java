/*
 * Turns a table's column list into a Function on an Integer index. Kind 0 yields the existing
 * column, and any other kind inserts a new column at that index and returns it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;

public final class TableColumnAccessor implements Function {
   public final int kind;
   public final CTTableColumnsImpl target;

   public TableColumnAccessor(CTTableColumnsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getTableColumnArray(((Integer)index).intValue());
      default:
         return this.target.insertNewTableColumn(((Integer)index).intValue());
      }
   }
}
