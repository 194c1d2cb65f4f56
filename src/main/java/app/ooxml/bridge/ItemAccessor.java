/*
 * Gives Function-style access to an items list: kind 0 gets the item at an Integer index, and any
 * other kind inserts a new item at that index and returns it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;

public final class ItemAccessor implements Function {
   public final int kind;
   public final CTItemsImpl target;

   public ItemAccessor(CTItemsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getItemArray(((Integer)index).intValue());
      default:
         return this.target.insertNewItem(((Integer)index).intValue());
      }
   }
}
