/*
 * Calls ScreenScaffold.Content again with the values captured at construction, when run as a
 * Compose body with a Composer. It holds nothing beyond those final fields, so every call passes
 * the same strings, actions, label, body, layout and enabled flag.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.strings.StringResources;

public final class ComposableUpdateWrapper implements Function2 {
    public final StringResources content;
    public final Function0 action1;
    public final Function0 action2;
    public final Function0 action3;
    public final String label;
    public final Function2 body;
    public final Function1 layout;
    public final Function3 action4;
    public final Function0 action5;
    public final boolean enabled;
    public final int changedFlags;

    public ComposableUpdateWrapper(StringResources content, Function0 action1, Function0 action2,
            Function0 action3, String label, Function2 body, Function1 layout,
            Function3 action4, Function0 action5, boolean enabled, int changedFlags) {
        this.content = content;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.label = label;
        this.body = body;
        this.layout = layout;
        this.action4 = action4;
        this.action5 = action5;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit is set on the saved changedFlags before updateChangedFlags adjusts them.
        // That result, not the changed argument given to invoke, is the mask Content receives.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0 action5 = this.action5;
        boolean enabled = this.enabled;
        // Arguments go in the same order the constructor took them, so any change to Content's
        // parameter list must be matched here.
        ScreenScaffold.Content(content, action1, action2, action3, label, body, layout, action4, action5, enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
