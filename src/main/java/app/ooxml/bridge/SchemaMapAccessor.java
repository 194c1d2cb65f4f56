/*
 * Gives index-based access to both lists of a map-info element through one Function: kinds 0 and 1
 * work on schemas, and 2 and the rest work on maps.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class SchemaMapAccessor implements Function {
   public final int kind;
   public final CTMapInfoImpl target;

   public SchemaMapAccessor(CTMapInfoImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      // Kinds 0 and 2 read the element at the index; kind 1 and every unmatched kind insert a new
      // element there and return it.
      switch(this.kind) {
      case 0:
         return this.target.getSchemaArray(((Integer)index).intValue());
      case 1:
         return this.target.insertNewSchema(((Integer)index).intValue());
      case 2:
         return this.target.getMapArray(((Integer)index).intValue());
      default:
         return this.target.insertNewMap(((Integer)index).intValue());
      }
   }
}
