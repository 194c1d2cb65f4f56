/*
 * Reads or creates an ignored-error entry at a given index, depending on whether kind is 0 or
 * anything else.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;

public final class IgnoredErrorAccessor implements Function {
   public final int kind;
   public final CTIgnoredErrorsImpl target;

   public IgnoredErrorAccessor(CTIgnoredErrorsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The index is cast and unboxed, so a null or non-Integer argument fails with an exception
    * before the list is touched.
    */
   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getIgnoredErrorArray(((Integer)index).intValue());
      default:
         return this.target.insertNewIgnoredError(((Integer)index).intValue());
      }
   }
}
