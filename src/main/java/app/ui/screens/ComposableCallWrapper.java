/*
 * Re-runs SettingsSidebarKt.SidebarItem with arguments captured at construction, so a caller
 * holding only this Function2 can draw the item again given a composer.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableCallWrapper implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final long color;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;
    public final int mask;
    public final boolean enabled;

    /**
     * Parameter order is title, subtitle, checked, enabled, color, onClick, changed, mask, which
     * differs from the field declaration order; enabled comes fourth, matching the SidebarItem
     * call.
     */
    public ComposableCallWrapper(String str, String str2, boolean z, boolean z2, long j, kotlin.jvm.functions.Function0 composableLambda0, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.checked = z;
        this.enabled = z2;
        this.color = j;
        this.onClick = composableLambda0;
        this.changed = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast, so a null or non-Integer throws; the stored flags, with
        // the lowest bit set, go through updateChangedFlags instead.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsSidebarKt.SidebarItem(this.title, this.subtitle, this.checked, this.enabled, this.color, this.onClick, composer, updateChangedFlags, this.mask);
        return kotlin.Unit.INSTANCE;
    }
}
