/*
 * Restart lambda shared by two markdown blocks. Variant 0 replays MarkdownBlocksKt.bulletList, and
 * any other variant replays MarkdownBlocksKt.paragraph, each with the captured style and two long
 * values.
 */
package markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TextStyleLambda implements Function2 {
    /**
     * Typed as the base Block. invoke casts it to BulletList or Paragraph according to variant, so
     * a mismatched pair throws ClassCastException only when the lambda runs.
     */
    public final Block content;
    public final long endValue;
    public final int flags;
    public final long startValue;
    public final TextStyle style;
    public final int variant;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The field named flags plays the role of changed here, and bit 0 is set on it
                // before updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MarkdownBlocksKt.bulletList((BulletList) this.content, this.style, this.startValue, this.endValue, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MarkdownBlocksKt.paragraph((Paragraph) this.content, this.style, this.startValue, this.endValue, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * startValue and endValue are forwarded in that order, as the third and fourth arguments of
     * bulletList or paragraph.
     */
    public TextStyleLambda(final Block content, final TextStyle style, final long startValue, final long endValue, final int flags, final int variant) {
        this.variant = variant;
        this.content = content;
        this.style = style;
        this.startValue = startValue;
        this.endValue = endValue;
        this.flags = flags;
    }
}
