/*
 * Lets callers reach an auto-filter's filter columns by index through a single Function.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;

public final class FilterColumnAccessor implements Function {
   public final int kind;
   public final CTAutoFilterImpl target;

   public FilterColumnAccessor(CTAutoFilterImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      // Kind 0 fetches the column at the index, and every other kind creates a new column there,
      // so a stray kind value writes instead of reads.
      switch(this.kind) {
      case 0:
         return this.target.getFilterColumnArray(((Integer)index).intValue());
      default:
         return this.target.insertNewFilterColumn(((Integer)index).intValue());
      }
   }
}
