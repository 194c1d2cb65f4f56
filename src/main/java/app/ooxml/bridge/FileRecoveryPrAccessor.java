/*
 * Turns the workbook's file-recovery-properties list into a Function taking an Integer index. Kind
 * 0 returns the existing entry at that index; any other kind inserts a new entry there and returns
 * it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;

public final class FileRecoveryPrAccessor implements Function {
   public final int kind;
   public final CTWorkbookImpl target;

   public FileRecoveryPrAccessor(CTWorkbookImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getFileRecoveryPrArray(((Integer)index).intValue());
      default:
         return this.target.insertNewFileRecoveryPr(((Integer)index).intValue());
      }
   }
}
