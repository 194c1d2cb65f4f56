/*
 * Redraws SettingsSidebarKt.SettingsSidebar with the string resources, index, change callback and
 * enabled flag captured at construction, given a composer.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.strings.StringResources;

public final class FrameworkRowRecomposer implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final boolean enabled;
    public final StringResources item;
    public final int index;
    public final kotlin.jvm.functions.Function1 onChange;

    /**
     * Parameter order item, index, onChange, enabled, changed matches the order SettingsSidebar is
     * called with.
     */
    public FrameworkRowRecomposer(StringResources stringResources, int i, kotlin.jvm.functions.Function1 valueCallback, boolean z, int i2) {
        this.item = stringResources;
        this.index = i;
        this.onChange = valueCallback;
        this.enabled = z;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The int argument is ignored after unboxing; the stored changed flags, with the lowest
        // bit set, are normalized by updateChangedFlags and passed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsSidebarKt.SettingsSidebar(this.item, this.index, this.onChange, this.enabled, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
