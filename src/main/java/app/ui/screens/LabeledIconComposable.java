/*
 * Re-invokes SettingsCardComponents.statCard with the captured title, subtitle, icon, tint and
 * background colors and modifier, so a stat card can be recomposed on its own.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class LabeledIconComposable implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector icon;
    /**
     * Colors are held as packed long values, the form in which the call below takes them.
     */
    public final long tint;
    public final long background;
    public final Modifier modifier;
    public final int flags;

    public LabeledIconComposable(String str, String str2, ImageVector imageVector, long tint, long background, Modifier modifier, int flags) {
        this.title = str;
        this.subtitle = str2;
        this.icon = imageVector;
        this.tint = tint;
        this.background = background;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        ((Integer) value).intValue();
        // flags | 1 turns on bit 0 before updateChangedFlags, so flags 0 goes in as 1 and any odd
        // value is unchanged.
        SettingsCardComponents.statCard(this.title, this.subtitle, this.icon, this.tint, this.background, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
