/*
 * Recomposition callback that calls ToggleRenderer.TogglePanel again with everything it captured:
 * four flags, two callbacks, a content slot, a header slot and the saved changed flags. invoke
 * passes them in the same order the constructor takes them, with the lowest flag bit set through
 * updateChangedFlags, and does not use the value of its second argument.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TogglePanelLambda implements Function2 {
    public final int $$changed;
    public final boolean $checked;
    public final kotlin.jvm.functions.Function4 $content;
    public final boolean $enabled;
    public final boolean $expanded;
    public final kotlin.jvm.functions.Function3 $header;
    public final kotlin.jvm.functions.Function0 $onLongPress;
    public final kotlin.jvm.functions.Function0 $onToggle;
    public final boolean $visible;

    /**
     * The two kotlin.jvm.functions.Function0 callbacks come as toggle, then long press. They share a type, so a swap
     * compiles and silently swaps the actions.
     */
    public TogglePanelLambda(boolean z, boolean z2, boolean z3, boolean z4, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function4 contentSlot, kotlin.jvm.functions.Function3 header, int i) {
        this.$enabled = z;
        this.$visible = z2;
        this.$checked = z3;
        this.$expanded = z4;
        this.$onToggle = function0;
        this.$onLongPress = function02;
        this.$content = contentSlot;
        this.$header = header;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // This order must match TogglePanel's parameters. Enabled, visible, checked and expanded
        // are all booleans, so swapping any two of them still compiles and nothing flags it.
        ToggleRenderer.TogglePanel(this.$enabled, this.$visible, this.$checked, this.$expanded, this.$onToggle, this.$onLongPress, this.$content, this.$header, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
