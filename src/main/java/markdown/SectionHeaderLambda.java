/*
 * Restart lambda that replays SectionHeaderKt.SectionHeader with the captured title, modifier,
 * subtitle, expanded flag and click action. The two switch branches are identical, so variant does
 * not change what runs.
 */
package markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SectionHeaderLambda implements Function2 {
    /**
     * Zero-argument callback handed to SectionHeader unchanged; this class never invokes it
     * itself.
     */
    public final Function0 action;
    public final int changed;
    public final int defaults;
    /**
     * Held as a boxed Boolean, so it can carry null as well as true or false, and it is passed on
     * as is.
     */
    public final Boolean expanded;
    public final Modifier modifier;
    public final String subtitle;
    public final String text;
    public final int variant;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The runtime's own changed integer is unboxed and ignored. SectionHeader receives
                // the stored flags with bit 0 set, and defaults passes through unchanged.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SectionHeaderKt.SectionHeader(this.text, this.modifier, this.subtitle, this.expanded, this.action, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SectionHeaderKt.SectionHeader(this.text, this.modifier, this.subtitle, this.expanded, this.action, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }

    public SectionHeaderLambda(final String text, final Modifier modifier, final String subtitle, final Boolean expanded, final Function0 action, final int changed, final int defaults, final int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}
