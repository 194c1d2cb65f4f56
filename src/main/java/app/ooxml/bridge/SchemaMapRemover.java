/*
 * Removes one entry by index from a map-info element's schema list (kind 0) or map list (any other
 * kind).
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class SchemaMapRemover implements Consumer {
   public final int kind;
   public final CTMapInfoImpl target;

   public SchemaMapRemover(CTMapInfoImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Later entries in that list move down one position, so indexes taken before the call no longer
    * point to the same elements.
    */
   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeSchema(((Integer)index).intValue());
         break;
      default:
         this.target.removeMap(((Integer)index).intValue());
      }

   }
}
