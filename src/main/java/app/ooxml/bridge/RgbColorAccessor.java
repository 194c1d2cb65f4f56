/*
 * Maps an Integer index to an entry of an indexed-colors list, either reading the existing
 * rgbColor (kind 0) or inserting a new one there (any other kind).
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;

public final class RgbColorAccessor implements Function {
   public final int kind;
   public final CTIndexedColorsImpl target;

   public RgbColorAccessor(CTIndexedColorsImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getRgbColorArray(((Integer)index).intValue());
      default:
         return this.target.insertNewRgbColor(((Integer)index).intValue());
      }
   }
}
