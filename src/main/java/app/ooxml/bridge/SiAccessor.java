/*
 * Indexes into a shared-string table: kind 0 returns the string item at a position, and any other
 * kind inserts a new item there and returns it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;

public final class SiAccessor implements Function {
   public final int kind;
   public final CTSstImpl target;

   public SiAccessor(CTSstImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getSiArray(((Integer)index).intValue());
      default:
         return this.target.insertNewSi(((Integer)index).intValue());
      }
   }
}
