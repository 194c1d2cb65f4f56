/*
 * Restart lambda that replays MarkdownBlocksKt.tableText for a Table2 with its captured style,
 * text colour, and header and row colours. The variant field selects a switch case, but case 0 and
 * the default case make the identical call, so every variant value renders the same way.
 */
package markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ColorStyleLambda implements Function2 {
    public final int changed;
    public final Color headerColor;
    public final Color rowColor;
    public final TextStyle style;
    public final Table2 table;
    public final long textColor;
    public final int variant;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Only the flags captured at construction reach tableText. The integer the runtime
                // passes is unboxed and dropped, so a null there throws.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MarkdownBlocksKt.tableText(this.table, this.style, this.textColor, this.headerColor, this.rowColor, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MarkdownBlocksKt.tableText(this.table, this.style, this.textColor, this.headerColor, this.rowColor, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * variant is stored first but is read only by the switch; changed holds the flags of the
     * original call.
     */
    public ColorStyleLambda(final Table2 table, final TextStyle style, final long textColor, final Color headerColor, final Color rowColor, final int changed, final int variant) {
        this.variant = variant;
        this.table = table;
        this.style = style;
        this.textColor = textColor;
        this.headerColor = headerColor;
        this.rowColor = rowColor;
        this.changed = changed;
    }
}
