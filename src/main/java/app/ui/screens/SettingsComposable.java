/*
 * Re-runs one of two settings panels with the captured SettingsState and SettingsViewModel:
 * variant 0 calls AgentParamsPanel and any other variant calls AgentTriggersPanel's Content.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingsComposable implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final SettingsViewModel state;
    public final SettingsState settings;
    public final int flags;

    /**
     * The constructor takes settings before state, and both panel calls keep that order.
     */
    public SettingsComposable(SettingsState settings, SettingsViewModel state, int flags, int variant) {
        this.variant = variant;
        this.settings = settings;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) value).intValue();
                // The stored flags pass through updateChangedFlags with bit 0 set, so 2 becomes 3;
                // the incoming int is unboxed but does not affect the call.
                AgentParamsPanelKt.AgentParamsPanel(this.settings, this.state, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) value).intValue();
                AgentTriggersPanel.INSTANCE.Content(this.settings, this.state, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
