/*
 * Recomposition callback that calls a panel composable again with a captured list, a
 * StringResources and saved changed flags. classId picks the panel: 0 and 1 both call
 * GlobalSkillPoolPanel.Render, and 2 or any other value calls
 * GlobalToolPoolPanelKt.GlobalToolPoolPanel. Each call passes the saved flags through
 * updateChangedFlags with the lowest bit set.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.strings.StringResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.List;

public final class SectionActionLambda implements Function2 {
    public final int $$changed;
    public final StringResources $config;
    public final List $items;
    /**
     * Values 0 and 1 lead to the same call, and every other value, negative ones included, leads
     * to the tool panel, so only the split between these two groups changes the output.
     */
    public final int classId;

    public SectionActionLambda(List list, StringResources stringResources, int i, int i2) {
        this.classId = i2;
        this.$items = list;
        this.$config = stringResources;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                GlobalSkillPoolPanel.Render(this.$items, this.$config, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                GlobalSkillPoolPanel.Render(this.$items, this.$config, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                GlobalToolPoolPanelKt.GlobalToolPoolPanel(this.$items, this.$config, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                GlobalToolPoolPanelKt.GlobalToolPoolPanel(this.$items, this.$config, composer4, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
