/*
 * Calls IconMapper.SectionContent again with the strings, enabled flag and four actions captured
 * at construction, when invoked with a Composer. The changed mask passed on comes from the stored
 * changedFlags, not from the value given to invoke.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.strings.StringResources;

public final class SectionContentWrapper implements Function2 {
    public final StringResources strings;
    public final boolean enabled;
    public final Function0 action1;
    public final Function0 action2;
    public final Function0 action3;
    public final Function0 action4;
    public final int changedFlags;

    public SectionContentWrapper(StringResources strings, boolean enabled, Function0 action1,
            Function0 action2, Function0 action3, Function0 action4, int changedFlags) {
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
        // The lowest bit is set on the saved flags, then updateChangedFlags adjusts them for a
        // fresh call. The result is the mask that SectionContent receives.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IconMapper.SectionContent(strings, enabled, action1, action2, action3, action4, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
