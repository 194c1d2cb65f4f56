/*
 * Exposes a workbook's view list by index: kind 0 returns the view already at that position, and
 * any other kind inserts a new view there and returns it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;

public final class WorkbookViewAccessor implements Function {
   public final int kind;
   public final CTBookViewsImpl target;

   public WorkbookViewAccessor(CTBookViewsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getWorkbookViewArray(((Integer)index).intValue());
      default:
         return this.target.insertNewWorkbookView(((Integer)index).intValue());
      }
   }
}
