/*
 * Returns a cache field's mpMap child at an index for kind 0; for any other kind it inserts a new
 * mpMap at that index and hands it back.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl;

public final class MpMapAccessor implements Function {
   public final int kind;
   public final CTCacheFieldImpl target;

   public MpMapAccessor(CTCacheFieldImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getMpMapArray(((Integer)index).intValue());
      default:
         return this.target.insertNewMpMap(((Integer)index).intValue());
      }
   }
}
