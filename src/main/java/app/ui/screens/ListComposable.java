/*
 * Re-runs SettingsCardComponents.frameworkItemSection with the captured icon, item list and string
 * resources. The variant-0 branch and the default branch make the same call, so the variant passed
 * to the constructor does not change what is drawn.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.strings.StringResources;

import java.util.List;

public final class ListComposable implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final StringResources config;
    public final List items;
    public final ImageVector icon;
    /**
     * Carried back unchanged on each recomposition as the caller's original changed mask.
     */
    public final int flags;

    public ListComposable(ImageVector imageVector, List list, StringResources stringResources, int flags, int variant) {
        this.variant = variant;
        this.icon = imageVector;
        this.items = list;
        this.config = stringResources;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) value).intValue();
                // Bit 0 is set on the stored flags before updateChangedFlags, so 6 becomes 7; the
                // stored flags, not the incoming int, decide the mask.
                SettingsCardComponents.frameworkItemSection(this.icon, this.items, this.config, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;

            default:
                Composer composer6 = (Composer) composer;
                ((Integer) value).intValue();
                SettingsCardComponents.frameworkItemSection(this.icon, this.items, this.config, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
