package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import app.strings.StringResources;

/**
 * Recomposition callback ({@code (Composer, Int) -> Unit}); the variant selects which panel or
 * screen composable is called again with the captured arguments.
 */
public final class MultiPageContent implements J1.e_2 {
    public final int variant;
    public final Object third;
    public final Object fourth;
    public final Object first;
    public final Object second;
    public final v1.e_2 callback;
    public final int changedBits;

    /**
     * Variant 1 (ListPanel). The strings go in third and the second callback goes in fourth.
     */
    public MultiPageContent(final List first, final List second, final StringResources third, final J1.c_2 callback, final J1.c_2 fourth, final int changedBits) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }

    /**
     * Variant 2 (PluginMarketScreen). The modifier is stored in third and the handle in fourth,
     * and first holds a J1.a_2, not a list.
     */
    public MultiPageContent(final J1.a_2 first, final J1.c_2 callback, final StringResources second, final Modifier third, final ActionHandle fourth, final int changedBits) {
        this.variant = 2;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }

    /**
     * Variant 3 reaches the default branch (DownloadSettingsPanel). The two leading actions go in
     * third and fourth, and the state and view model go in first and second.
     */
    public MultiPageContent(final J1.a_2 third, final J1.a_2 fourth, final SettingsState first, final SettingsViewModel second, final J1.a_2 callback, final int changedBits) {
        this.variant = 3;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Variant 0 (AgentProviderModelPanel). Both strings go in third and fourth.
     */
    public MultiPageContent(final SettingsState first, final SettingsViewModel second, final String third, final String fourth, final J1.c_2 callback, final int changedBits) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each constructor fixes its own variant, so a branch's casts always match the fields that
        // constructor stored.
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                AgentProviderModelPanelKt.AgentProviderModelPanel((SettingsState)this.first, (SettingsViewModel)this.second, (String)this.third, (String)this.fourth, (J1.c_2)this.callback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
            case 1: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).intValue();
                // Bit 0 on the captured flags forces the panel to recompose instead of skipping.
                ListContent.ListPanel((List)this.first, (List)this.second, (StringResources)this.third, (J1.c_2)this.callback, (J1.c_2)this.fourth, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
            case 2: {
                final Composer composer3 = (Composer)o;
                ((Number)o2).getClass();
                final Modifier modifier = (Modifier)this.third;
                final ActionHandle handle = (ActionHandle)this.fourth;
                PluginMarketScreens.PluginMarketScreen((J1.a_2)this.first, (J1.c_2)this.callback, (StringResources)this.second, modifier, handle, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
            default: {
                final Composer composer4 = (Composer)o;
                ((Number)o2).intValue();
                DownloadSettingsSource.DownloadSettingsPanel((J1.a_2)this.third, (J1.a_2)this.fourth, (SettingsState)this.first, (SettingsViewModel)this.second, (J1.a_2)this.callback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
        }
    }
}
