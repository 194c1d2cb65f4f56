/*
 * Replays one of four settings or plugin composables from arguments captured at the original call:
 * variant 0 the provider model panel, 1 the list panel, 2 the plugin market screen, and 3 or any
 * other value the download settings panel. Each of the four constructors sets its own variant and
 * decides which field holds which type, and invoke casts the fields back in that layout. Only the
 * Composer from the first call argument is used.
 */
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
public final class MultiPageContent implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed by whichever constructor built the object; no constructor takes it as a parameter.
     */
    public final int variant;
    public final Object third;
    public final Object fourth;
    public final Object first;
    public final Object second;
    /**
     * Holds a Function1 for variants 0, 1 and 2, and a Function0 for the download settings
     * variant.
     */
    public final kotlin.Function callback;
    public final int changedBits;

    /**
     * List panel layout: two lists, the string resources, and two Function1 callbacks kept in
     * callback and fourth.
     */
    public MultiPageContent(final List first, final List second, final StringResources third, final kotlin.jvm.functions.Function1 callback, final kotlin.jvm.functions.Function1 fourth, final int changedBits) {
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
     * and first holds a kotlin.jvm.functions.Function0, not a list.
     */
    public MultiPageContent(final kotlin.jvm.functions.Function0 first, final kotlin.jvm.functions.Function1 callback, final StringResources second, final Modifier third, final ActionHandle fourth, final int changedBits) {
        this.variant = 2;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }

    /**
     * Download settings layout: the two leading actions land in third and fourth, and the settings
     * state and view model in first and second. The stored order therefore differs from the
     * parameter order, and the default branch reads the fields back in parameter order.
     */
    public MultiPageContent(final kotlin.jvm.functions.Function0 third, final kotlin.jvm.functions.Function0 fourth, final SettingsState first, final SettingsViewModel second, final kotlin.jvm.functions.Function0 callback, final int changedBits) {
        this.variant = 3;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Provider model panel layout: settings state, view model, two strings and one Function1.
     */
    public MultiPageContent(final SettingsState first, final SettingsViewModel second, final String third, final String fourth, final kotlin.jvm.functions.Function1 callback, final int changedBits) {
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
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                // Arguments are cast back in constructor order; flags captured as 2 arrive as
                // updateChangedFlags(3).
                AgentProviderModelPanelKt.AgentProviderModelPanel((SettingsState)this.first, (SettingsViewModel)this.second, (String)this.third, (String)this.fourth, (kotlin.jvm.functions.Function1)this.callback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).intValue();
                ListContent.ListPanel((List)this.first, (List)this.second, (StringResources)this.third, (kotlin.jvm.functions.Function1)this.callback, (kotlin.jvm.functions.Function1)this.fourth, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer)o;
                ((Number)o2).getClass();
                final Modifier modifier = (Modifier)this.third;
                final ActionHandle handle = (ActionHandle)this.fourth;
                // Modifier and handle come from third and fourth even though PluginMarketScreen
                // takes them last.
                PluginMarketScreens.PluginMarketScreen((kotlin.jvm.functions.Function0)this.first, (kotlin.jvm.functions.Function1)this.callback, (StringResources)this.second, modifier, handle, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final Composer composer4 = (Composer)o;
                ((Number)o2).intValue();
                // Only the variant 3 constructor reaches this branch, so every cast matches its
                // layout.
                DownloadSettingsSource.DownloadSettingsPanel((kotlin.jvm.functions.Function0)this.third, (kotlin.jvm.functions.Function0)this.fourth, (SettingsState)this.first, (SettingsViewModel)this.second, (kotlin.jvm.functions.Function0)this.callback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
