package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.composetypes.Action0;
import app.composetypes.Action2;
import app.kotlinunits.UnitValue;
import app.strings.StringResources;

/**
 * Restart block that runs IconMapper.SectionContent again with the captured arguments.
 */
public final class SectionContentWrapper implements Action2 {
    public final StringResources strings;
    public final boolean enabled;
    public final Action0 action1;
    public final Action0 action2;
    public final Action0 action3;
    public final Action0 action4;
    public final int changedFlags;

    public SectionContentWrapper(StringResources strings, boolean enabled, Action0 action1,
            Action0 action2, Action0 action3, Action0 action4, int changedFlags) {
        this.strings = strings;
        this.enabled = enabled;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing in 1 forces SectionContent to recompose rather than skip. A null or non-Integer
        // changed argument already throws at the line above.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IconMapper.SectionContent(strings, enabled, action1, action2, action3, action4, composer, updateChangedFlags);
        return UnitValue.INSTANCE;
    }
}
