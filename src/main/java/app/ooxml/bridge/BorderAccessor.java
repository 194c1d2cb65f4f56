/*
 * Wraps a borders list as a Function from index to element: kind 0 reads the border at that index,
 * and any other kind inserts a new border there and returns it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;

public final class BorderAccessor implements Function {
   public final int kind;
   public final CTBordersImpl target;

   public BorderAccessor(CTBordersImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getBorderArray(((Integer)index).intValue());
      default:
         return this.target.insertNewBorder(((Integer)index).intValue());
      }
   }
}
