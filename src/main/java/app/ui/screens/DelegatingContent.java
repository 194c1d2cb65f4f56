/*
 * Replays one of four composables with arguments captured when a recompose scope was registered:
 * variant 0 the workspace files panel, 1 the framework settings content, 2 the option selector,
 * and any other value the plugin card. Each constructor fixes which field carries which type, and
 * invoke casts the untyped fields back in that same layout, so a constructor and its switch branch
 * must change together. The Composer comes from the first call argument; the second is read as a
 * number and not used.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.strings.StringResources;

/**
 * Recomposition callback ({@code (Composer, Int) -> Unit}); the variant selects which settings or
 * plugin composable is called again with the captured arguments.
 */
public final class DelegatingContent implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the switch branch. The typed constructors set it to 1 or 2, and the general one sets
     * it to n.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    /**
     * Typed as the common kotlin.Function so the same slot can hold a Function0 or the Function2
     * given to the option selector.
     */
    public final kotlin.Function action;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Captured changed-flags of the original call. Each branch ORs in 1 before passing them
     * through updateChangedFlags, so 6 becomes 7.
     */
    public final int changedBits;

    /**
     * Framework settings layout: the view model goes into third and the three lists into second,
     * fourth and fifth, matching the order the variant 1 branch reads them back.
     */
    public DelegatingContent(final SettingsState first, final SettingsViewModel third, final kotlin.jvm.functions.Function0 action, final List second, final List fourth, final List fifth, final int changedBits) {
        this.variant = 1;
        this.first = first;
        this.third = third;
        this.action = action;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedBits = changedBits;
    }

    /**
     * General layout, read by two branches. Variant 0 (files panel) reads it as settings state,
     * list, action and three Function1. The default branch (plugin card) reads it as item,
     * strings, action and three Function0.
     */
    public DelegatingContent(final Object first, final Object second, final kotlin.jvm.functions.Function0 action, final kotlin.Function third, final kotlin.Function fourth, final kotlin.Function fifth, final int changedBits, final int n) {
        this.variant = n;
        this.first = first;
        this.second = second;
        this.action = action;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedBits = changedBits;
    }

    /**
     * Sets variant 2. Here action holds the kotlin.jvm.functions.Function2 passed to OptionSelector, not a no-argument
     * action.
     */
    public DelegatingContent(final String first, final List second, final kotlin.jvm.functions.Function1 third, final kotlin.jvm.functions.Function1 fourth, final kotlin.jvm.functions.Function1 fifth, final kotlin.jvm.functions.Function2 action, final int changedBits) {
        this.variant = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.action = action;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                AgentWorkspaceFilesPanelKt.AgentWorkspaceFilesPanel((SettingsState)this.first, (List)this.second, (kotlin.jvm.functions.Function0)this.action, (kotlin.jvm.functions.Function1)this.third, (kotlin.jvm.functions.Function1)this.fourth, (kotlin.jvm.functions.Function1)this.fifth, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).getClass();
                // The locals only unpack the view model and the two lists kept in fourth and
                // fifth; the call then passes them in FrameworkSettingsContent's parameter order.
                final SettingsViewModel viewModel = (SettingsViewModel)this.third;
                final List list = (List)this.fourth;
                final List list2 = (List)this.fifth;
                FrameworkSettingsContentKt.FrameworkSettingsContent((SettingsState)this.first, viewModel, (kotlin.jvm.functions.Function0)this.action, (List)this.second, list, list2, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer)o;
                ((Number)o2).intValue();
                // This is the only branch that casts action to Function2 instead of a no-argument
                // action.
                OptionSelectorKt.OptionSelector((String)this.first, (List)this.second, (kotlin.jvm.functions.Function1)this.third, (kotlin.jvm.functions.Function1)this.fourth, (kotlin.jvm.functions.Function1)this.fifth, (kotlin.jvm.functions.Function2)this.action, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final Composer composer4 = (Composer)o;
                ((Number)o2).intValue();
                // Any variant other than 0, 1 and 2 lands here, so a general-constructor object
                // with such an n must hold a PluginItem and StringResources in first and second.
                PluginMarketScreens.PluginCard((PluginItem)this.first, (StringResources)this.second, (kotlin.jvm.functions.Function0)this.action, (kotlin.jvm.functions.Function0)this.third, (kotlin.jvm.functions.Function0)this.fourth, (kotlin.jvm.functions.Function0)this.fifth, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
