/*
 * Restart block for two panels that take the same settings state, item list and title: kind 0
 * re-invokes ResultsPanel and any other kind AgentToolsPanel. Each branch forces the replay by
 * setting bit 0 of the saved changed flags before passing them through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import hub.ResultsPanelKt;
import app.util.AppUtilsKt;

public final class ListSectionComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final SettingsState b9Arg;
    /**
     * Handed to the panel by reference, so the replay shows whatever list object was captured.
     */
    public final List items;
    public final String title;
    public final int changedFlags;

    public ListSectionComposable(SettingsState b9Arg, List items, String title, int changedFlags, int kind) {
        this.kind = kind;
        this.b9Arg = b9Arg;
        this.items = items;
        this.title = title;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Kinds are not range-checked: 1, 5 or -1 all fall to the default branch and render
        // AgentToolsPanel.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ResultsPanelKt.ResultsPanel(this.b9Arg, this.items, this.title, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppUtilsKt.AgentToolsPanel(this.b9Arg, this.items, this.title, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
