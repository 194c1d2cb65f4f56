/*
 * Restart callback that calls MainScreen again with exactly the arguments captured from its
 * earlier call. The composer can hold it and rerun the main screen on recomposition without going
 * back through the caller. invoke ignores the incoming integer's value and derives fresh flags
 * from the stored ones each time.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.strings.StringResources;

import app.ui.screens.ActionHandle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import functions.ContentSlot;
import kotlin.Unit;

public final class RecomposeWrapper implements Function2 {
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Function0 tertiaryAction;
    public final StringResources strings;
    public final ScreenController controller;
    public final AgentViewModel2 agentState;
    public final SidebarState sidebarState;
    public final AgentViewModel2 viewModel;
    public final ContentSlot content;
    public final ActionHandle onAction;
    /**
     * Changed-flag bits from the original MainScreen call. They are reused unchanged on every
     * restart.
     */
    public final int changedFlags;

    public RecomposeWrapper(Function0 primaryAction, Function0 secondaryAction, Function0 tertiaryAction, StringResources strings, ScreenController controller, AgentViewModel2 agentState, SidebarState sidebarState, AgentViewModel2 viewModel, ContentSlot content, ActionHandle onAction, int changedFlags) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.strings = strings;
        this.controller = controller;
        this.agentState = agentState;
        this.sidebarState = sidebarState;
        this.viewModel = viewModel;
        this.content = content;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 forces the restarted call to recompose rather than skip, and
        // updateChangedFlags then adjusts the other bits for a restart. For example, stored flags
        // 0 become 1 before that adjustment.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContentSlot contentSlot = this.content;
        ActionHandle actionHandle = this.onAction;
        // The argument order must match MainScreen's parameters. agentState and viewModel share a
        // type, so swapping them would still compile but pass the wrong object.
        MainScreenKt.MainScreen(this.primaryAction, this.secondaryAction, this.tertiaryAction, this.strings, this.controller, this.agentState, this.sidebarState, this.viewModel, contentSlot, actionHandle, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
