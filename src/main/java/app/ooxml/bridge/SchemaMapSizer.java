/*
 * Reports, as a Supplier, how many schemas (kind 0) or maps (any other kind) a map-info element
 * holds.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class SchemaMapSizer implements Supplier {
   public final int kind;
   public final CTMapInfoImpl target;

   public SchemaMapSizer(CTMapInfoImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The int count is autoboxed to Integer to fit the raw Supplier return type.
    */
   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return this.target.sizeOfSchemaArray();
      default:
         return this.target.sizeOfMapArray();
      }
   }
}
