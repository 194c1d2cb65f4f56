/*
 * Recomposition callback that calls one of two composables again with the arguments it captured.
 * classId picks the target: 0 calls ToggleRenderer.ToggleItem, and any other value calls
 * PanelRenderer.Panel. Both get the enabled and checked flags, the click callback, the content and
 * the saved changed flags with the lowest bit set.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeatureToggleLambda implements Function2 {
    public final kotlin.jvm.functions.Function3 $content;
    public final int $$changed;
    public final boolean $checked;
    public final boolean $enabled;
    public final kotlin.jvm.functions.Function0 $onClick;
    /**
     * Chooses which composable invoke calls; only 0 leads to ToggleItem, and every other value
     * leads to Panel.
     */
    public final int classId;

    public FeatureToggleLambda(boolean z, boolean z2, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function3 function3, int i, int i2) {
        this.classId = i2;
        this.$enabled = z;
        this.$checked = z2;
        this.$onClick = function0;
        this.$content = function3;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ToggleRenderer.ToggleItem(this.$enabled, this.$checked, this.$onClick, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // On this branch $content is cast to ComposableLambda, so content of any other
                // type fails here with ClassCastException.
                PanelRenderer.Panel(this.$enabled, this.$checked, this.$onClick, (ComposableLambda) this.$content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
