/*
 * Restart block that re-invokes AppRoot.appRootContent with the string resources, settings state,
 * view model and enabled flag captured when it was built. Both kinds make the identical call, so
 * kind only selects which branch runs, not what it does.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.strings.StringResources;

public final class DelegatingComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final StringResources iconSource;
    public final SettingsState b9Arg;
    public final SettingsViewModel f9Arg;
    public final boolean enabled;
    /**
     * Changed flags from the original call, reused on every restart.
     */
    public final int changedFlags;

    public DelegatingComposable(StringResources iconSource, SettingsState b9Arg, SettingsViewModel f9Arg, boolean enabled, int changedFlags, int kind) {
        this.kind = kind;
        this.iconSource = iconSource;
        this.b9Arg = b9Arg;
        this.f9Arg = f9Arg;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Setting bit 0 of the saved flags forces the restarted call to recompose rather
                // than skip; updateChangedFlags then adjusts the word before it is passed on.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppRoot.appRootContent(this.iconSource, this.b9Arg, this.f9Arg, this.enabled, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppRoot.appRootContent(this.iconSource, this.b9Arg, this.f9Arg, this.enabled, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
