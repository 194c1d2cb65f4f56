/*
 * Replaces the schema (kind 0) or the map (any other kind) at a given index of a map-info element;
 * it is the write counterpart to SchemaMapAccessor.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMap;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSchema;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class SchemaMapSetter implements BiConsumer {
   public final int kind;
   public final CTMapInfoImpl target;

   public SchemaMapSetter(CTMapInfoImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The value must match the kind, a CTSchema for kind 0 and a CTMap otherwise, or the cast
    * throws ClassCastException.
    */
   @Override
   public final void accept(Object index, Object value) {
      switch(this.kind) {
      case 0:
         this.target.setSchemaArray(((Integer)index).intValue(), (CTSchema)value);
         break;
      default:
         this.target.setMapArray(((Integer)index).intValue(), (CTMap)value);
      }

   }
}
