/*
 * Recomposition callback that calls ToggleRenderer.ToggleSection again with its captured enabled,
 * visible and checked flags, the toggle callback, the content slot and the changed flags, with the
 * lowest flag bit set through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleSectionLambda implements Function2 {
    public final int $$changed;
    public final boolean $checked;
    public final kotlin.jvm.functions.Function4 $content;
    public final boolean $enabled;
    public final kotlin.jvm.functions.Function0 $onToggle;
    public final boolean $visible;

    /**
     * The three booleans share one type, so their order here must agree with the order used where
     * this callback is built.
     */
    public ToggleSectionLambda(boolean z, boolean z2, boolean z3, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function4 contentSlot, int i) {
        this.$enabled = z;
        this.$visible = z2;
        this.$checked = z3;
        this.$onToggle = function0;
        this.$content = contentSlot;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ToggleRenderer.ToggleSection(this.$enabled, this.$visible, this.$checked, this.$onToggle, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
