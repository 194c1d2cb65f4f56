/*
 * Restart lambda that re-enters MarkdownTextKt.RenderBlock with the block, style and colours
 * captured at construction, plus the composer the runtime passes in.
 */
package markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ColorLambda implements Function2 {
    public final Block block;
    public final Color borderColor;
    public final long codeColor;
    public final int changed;
    public final long linkColor;
    public final TextStyle style;
    public final Color background;
    public final long textColor;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The integer the runtime passes is unboxed and dropped, and a null there would throw. The
        // captured flags get bit 0 set instead, the same bit ArcoDivider adds on replay, and then
        // pass through updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MarkdownTextKt.RenderBlock(this.block, this.style, this.textColor, this.linkColor, this.codeColor, this.background, this.borderColor, composer, flags);
        return Unit.INSTANCE;
    }

    /**
     * Parameter order differs from field order, so callers must follow this constructor's order,
     * where the three colour longs come right after style.
     */
    public ColorLambda(final Block block, final TextStyle style, final long textColor, final long linkColor, final long codeColor, final Color background, final Color borderColor, final int changed) {
        this.block = block;
        this.style = style;
        this.textColor = textColor;
        this.linkColor = linkColor;
        this.codeColor = codeColor;
        this.background = background;
        this.borderColor = borderColor;
        this.changed = changed;
    }
}
