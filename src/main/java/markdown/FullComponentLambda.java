/*
 * Restart lambda for MarkdownTextKt.MarkdownText that holds every argument of the first call:
 * text, modifier, style, three colour longs, the selectable flag, two Color values and two bit
 * masks. When invoked, it replays the call with the new composer. Both switch branches run the
 * same call, so variant has no effect on the result.
 */
package markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FullComponentLambda implements Function2 {
    public final Color background;
    public final Color borderColor;
    public final long codeColor;
    /**
     * Mask of which parameters took their defaults in the first call. It is passed back unchanged,
     * so the replay applies the same defaults.
     */
    public final int defaults;
    public final boolean selectable;
    public final long linkColor;
    public final Modifier modifier;
    public final String text;
    public final TextStyle style;
    public final long textColor;
    public final int variant;
    public final int changed;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        switch (variant) {
            case 0: {
                ((Integer) changedArg).intValue();
                // Only changed is adjusted, by setting bit 0 and running updateChangedFlags;
                // defaults goes through untouched.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MarkdownTextKt.MarkdownText(this.text, this.modifier, this.style, this.textColor, this.linkColor, this.codeColor, this.selectable, this.background, this.borderColor, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MarkdownTextKt.MarkdownText(this.text, this.modifier, this.style, this.textColor, this.linkColor, this.codeColor, this.selectable, this.background, this.borderColor, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Colour arguments mix types: the text, link and code colours are packed longs, while
     * background and borderColor are Color objects.
     */
    public FullComponentLambda(final String text, final Modifier modifier, final TextStyle style, final long textColor, final long linkColor, final long codeColor, final boolean selectable, final Color background, final Color borderColor, final int changed, final int defaults, final int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.textColor = textColor;
        this.linkColor = linkColor;
        this.codeColor = codeColor;
        this.selectable = selectable;
        this.background = background;
        this.borderColor = borderColor;
        this.changed = changed;
        this.defaults = defaults;
    }
}
