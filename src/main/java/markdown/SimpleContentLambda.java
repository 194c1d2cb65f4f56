/*
 * Restart lambda that replays MarkdownBlocksKt.codeBlock for one CodeBlock with its captured text
 * style and colour.
 */
package markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Composable lambdas used in block content.
 */
public final class SimpleContentLambda implements Function2 {
    public final int changed;
    public final CodeBlock code;
    public final long color;
    public final TextStyle style;

    /**
     * color is a packed long kept apart from style and passed to codeBlock as its own argument.
     */
    public SimpleContentLambda(final CodeBlock code, final TextStyle style, final long color, final int changed) {
        this.code = code;
        this.style = style;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on the captured flags before updateChangedFlags, as in the other restart
        // lambdas.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MarkdownBlocksKt.codeBlock(this.code, this.style, this.color, $composer, $changed);
        return Unit.INSTANCE;
    }
}
