/*
 * Bundles six composable slot bodies into one Function2 and picks one by caseIndex: four text
 * buttons with remembered click handlers (one of them error-coloured), a top app bar and a pair of
 * tabs. The untyped primary, secondary and stateRef fields are cast inside each case, so the
 * objects given to the constructor must match the chosen case. Each body either skips its group
 * when the flags allow, or remembers its handler and label lambda and emits Material3 components,
 * bracketed by trace events while a trace runs.
 */
package app.ui.screens;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.strings.StringResources;
import app.framework.AgentInfo;

public final class ComposeSlotLambda implements Function2 {
    // Selects which composable slot body invoke() runs.
    public final int caseIndex;
    /**
     * Holds a MutableState in cases 0, 1, 3 and 4, a State in case 2 and a File in the default
     * case; invoke reads it only through a cast.
     */
    public final Object stateRef;
    /**
     * Passed to every label, title and content lambda that invoke builds.
     */
    public final StringResources actions;
    /**
     * Holds a String in cases 0, 1 and the default case, an ActionHandle in case 2, a State in
     * case 3 and an AgentInfo in case 4.
     */
    public final Object primary;
    /**
     * Holds a Function0 in cases 0 and 2, a SnapshotStateList in case 1, a State in case 3, a
     * CoroutineScope in case 4 and a String in the default case.
     */
    public final Object secondary;
    /**
     * Stores all five values as given without checking them. If caseIndex does not match the
     * stored objects' types, the cast fails with ClassCastException, but only once invoke runs.
     */
    public ComposeSlotLambda(Object primary, Object secondary, Object stateRef, StringResources actions, int caseIndex) { this.caseIndex = caseIndex; this.primary = primary; this.secondary = secondary; this.stateRef = stateRef; this.actions = actions; }

    /**
     * Fixes caseIndex to 3, the tab pair. stateRef is the selected index, and primary and
     * secondary are the States shown by the first and second tab labels.
     */
    public ComposeSlotLambda(MutableState stateRef, StringResources actions, State primary, State secondary) {
        this.caseIndex = 3;
        this.stateRef = stateRef;
        this.actions = actions;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fixes caseIndex to 2, the top app bar. secondary goes to the ActionButtonContent lambda,
     * while primary and stateRef go together to TopBarActions.
     */
    public ComposeSlotLambda(StringResources actions, Function0 secondary, ActionHandle primary, State stateRef) {
        this.caseIndex = 2;
        this.actions = actions;
        this.secondary = secondary;
        this.primary = primary;
        this.stateRef = stateRef;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        // Any caseIndex other than 0 to 4, negative values included, falls through to the default
        // body.
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) composerObj;
                int flags = ((Number) changedObj).intValue();
                // Skips only when the low flag bits equal 2 and the composer allows skipping. For
                // example, flags 6 (6 & 3 = 2) with skipping enabled skips, while flags 3
                // recomposes in full.
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-386291095, flags, -1, "com.soltevel.shell.ui.screens.AgentCardDialog.<anonymous>.<anonymous> (AgentCardDialog.kt:145)");
                    // The replace group isolates the remembered handler slot, and it must be
                    // closed by endReplaceGroup before the button is emitted.
                    composer.startReplaceGroup(1725055932);
                    String label = (String) this.primary;
                    boolean labelChanged = composer.changed(label);
                    Function0 handler = (Function0) this.secondary;
                    boolean invalid = labelChanged | composer.changed(handler);
                    Object cached = composer.rememberedValue();
                    // Rebuilds the handler when the label or handler compares unequal to the last
                    // composition, or on first composition when nothing is remembered yet.
                    // Otherwise the same AgentClickHandler instance is reused across
                    // recompositions.
                    if (invalid || cached == Composer.Companion.getEmpty()) {
                        MutableState dialogState = (MutableState) this.stateRef;
                        // dialogState is not part of the key, so a new MutableState with the same
                        // label and handler keeps the handler built with the old state.
                        cached = new AgentClickHandler(label, handler, dialogState, 0);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 handler2 = (Function0) cached;
                    composer.endReplaceGroup();
                    // Only the second colour argument is set, to the colour scheme's error colour;
                    // the other colour arguments are passed as zero.
                    ButtonColors colors = ButtonDefaults.INSTANCE.textButtonColors_ro_MJ88(0L, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getError_0d7_KjU(), 0L, 0L, composer, ButtonDefaults.$stable << 12, 13);
                    // rememberComposableLambda keeps one ComposableLambda instance under this
                    // fixed key across recompositions and only updates its content.
                    ComposableLambda label2 = ComposableLambdaKt.rememberComposableLambda(1251149286, true, new AgentCardButtonLabel(this.actions), composer, 54);
                    // The button calls the remembered handler, not this.secondary directly.
                    ButtonKt.TextButton(handler2, null, false, null, colors, null, null, null, null, label2, composer, 805306368, 494);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                int flags = ((Number) changedObj).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(2072259106, flags, -1, "com.soltevel.shell.ui.screens.GlobalSkillPoolPanel.<anonymous>.<anonymous> (GlobalSkillPoolPanel.kt:125)");
                    composer.startReplaceGroup(-2113942739);
                    String label = (String) this.primary;
                    boolean labelChanged = composer.changed(label);
                    SnapshotStateList pending = (SnapshotStateList) this.secondary;
                    // Keys the handler on the label and the pending list using equality checks;
                    // the MutableState in stateRef is captured but never compared.
                    boolean invalid = labelChanged | composer.changed(pending);
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == Composer.Companion.getEmpty()) {
                        MutableState showAgentDialog = (MutableState) this.stateRef;
                        // Same handler class as case 0, but with the SnapshotStateList in place of
                        // a Function0 and tag 6 instead of 0.
                        cached = new AgentClickHandler(label, pending, showAgentDialog, 6);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 handler = (Function0) cached;
                    composer.endReplaceGroup();
                    // RejectButtonContent gets tag 12 here and tag 24 in the default case; the two
                    // calls differ only in that tag.
                    ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1712239711, true, new RejectButtonContent(this.actions, 12), composer, 54);
                    // No colours are passed here, so unlike case 0 this button uses the default
                    // text button colours.
                    ButtonKt.TextButton(handler, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                int flags = ((Number) changedObj).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(902155849, flags, -1, "com.soltevel.shell.ui.screens.PluginMarketScreen.<anonymous> (PluginMarketScreen.kt:48)");
                    // This case uses no replace group or remembered handler; the Function0 from
                    // secondary goes straight into a remembered lambda.
                    ComposableLambda title = ComposableLambdaKt.rememberComposableLambda(1073922821, true, new TitleTextContent(this.actions), composer, 54);
                    Function0 handler = (Function0) this.secondary;
                    ComposableLambda actions = ComposableLambdaKt.rememberComposableLambda(201512259, true, new ActionButtonContent(handler, this.actions, 1), composer, 54);
                    ActionHandle updateInfo = (ActionHandle) this.primary;
                    State checkResult = (State) this.stateRef;
                    // The ActionHandle from primary and the State from stateRef both go to this
                    // lambda.
                    ComposableLambda predicate = ComposableLambdaKt.rememberComposableLambda(2080571322, true, new TopBarActions(updateInfo, checkResult, this.actions), composer, 54);
                    // The theme's top bar colour becomes the first argument of topAppBarColors,
                    // the container colour; the other four colours are passed as zero.
                    long colorsBackground = ThemeColors.ThemeColorsHelper.topBarColor(composer);
                    // TopAppBar takes its slots in the order title, modifier, navigation icon,
                    // actions. So the ActionButtonContent lambda sits in the navigation icon
                    // position and TopBarActions in the actions position.
                    AppBarKt.TopAppBar_GHTll3U(title, null, actions, predicate, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(colorsBackground, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 15, 30), null, composer, 3462, 178);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObj;
                int flags = ((Number) changedObj).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1220633990, flags, -1, "com.soltevel.shell.ui.screens.PluginMarketScreen.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:68)");
                    MutableState tabIndex = (MutableState) this.stateRef;
                    // Reading tabIndex during composition makes this slot recompose when the index
                    // changes. For index 1, the first tab gets false and the second gets true.
                    boolean z = ((Number) tabIndex.getValue()).intValue() == 0;
                    composer.startReplaceGroup(1365261256);
                    boolean tabIndexChanged = composer.changed(tabIndex);
                    Object cached = composer.rememberedValue();
                    // Both handlers are keyed on the tabIndex state object, not its value, so
                    // switching tabs reuses the same StateResetAction instances.
                    if (tabIndexChanged || cached == Composer.Companion.getEmpty()) {
                        // Tags 14 and 15 separate the handler for the first tab from the handler
                        // for the second.
                        cached = new StateResetAction(tabIndex, 14);
                        composer.updateRememberedValue(cached);
                    }
                    composer.endReplaceGroup();
                    // The first tab's label reads the State in primary and the second tab's label
                    // reads the State in secondary, both with the same strings.
                    ComposableLambda label2 = ComposableLambdaKt.rememberComposableLambda(-1184970765, true, new PluginMarketListTabLabel(this.actions, (State) this.primary), composer, 54);
                    TabKt.Tab_bogVsAg(z, (Function0) cached, null, false, 0L, 0L, null, label2, composer, 12582912, 124);
                    // An index other than 0 or 1 leaves both tabs unselected.
                    boolean z2 = ((Number) tabIndex.getValue()).intValue() == 1;
                    composer.startReplaceGroup(1365267368);
                    boolean tabIndexChanged2 = composer.changed(tabIndex);
                    Object cached2 = composer.rememberedValue();
                    if (tabIndexChanged2 || cached2 == Composer.Companion.getEmpty()) {
                        cached2 = new StateResetAction(tabIndex, 15);
                        composer.updateRememberedValue(cached2);
                    }
                    composer.endReplaceGroup();
                    ComposableLambda label3 = ComposableLambdaKt.rememberComposableLambda(825480668, true, new PluginMarketCountTabLabel(this.actions, (State) this.secondary), composer, 54);
                    TabKt.Tab_bogVsAg(z2, (Function0) cached2, null, false, 0L, 0L, null, label3, composer, 12582912, 124);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObj;
                int flags = ((Number) changedObj).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(966191346, flags, -1, "com.soltevel.shell.ui.screens.SidebarContent.<anonymous>.<anonymous> (SidebarContent.kt:250)");
                    composer.startReplaceGroup(-1516552962);
                    AgentInfo stableAgent = (AgentInfo) this.primary;
                    // changedInstance compares by reference, so an AgentInfo or scope that is
                    // equal but a different object still rebuilds the handler.
                    boolean agentChanged = composer.changedInstance(stableAgent);
                    kotlinx.coroutines.CoroutineScope stableScope = (kotlinx.coroutines.CoroutineScope) this.secondary;
                    boolean invalid = agentChanged | composer.changedInstance(stableScope);
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == Composer.Companion.getEmpty()) {
                        MutableState dialogState = (MutableState) this.stateRef;
                        // ScopedLaunchAction captures the agent, the scope and the dialog state,
                        // but only the agent and scope are part of the key.
                        cached = new ScopedLaunchAction(stableAgent, stableScope, dialogState, 0);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 handler = (Function0) cached;
                    composer.endReplaceGroup();
                    ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-22839595, true, new SidebarActionLabel(this.actions), composer, 54);
                    ButtonKt.TextButton(handler, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                int flags = ((Number) changedObj).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-466601066, flags, -1, "com.soltevel.shell.ui.screens.TwinPairingDialogs.<anonymous>.<anonymous> (TwinPairingDialogs.kt:100)");
                    composer.startReplaceGroup(935048411);
                    String stableAgentId = (String) this.primary;
                    // The agent id and role are compared by equality, while the container File
                    // below is compared by reference.
                    boolean agentIdChanged = composer.changed(stableAgentId);
                    String stableRole = (String) this.secondary;
                    boolean roleChanged = agentIdChanged | composer.changed(stableRole);
                    File stableContainer = (File) this.stateRef;
                    boolean invalid = roleChanged | composer.changedInstance(stableContainer);
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == Composer.Companion.getEmpty()) {
                        // Reuses AgentClickHandler with two Strings and a File and tag 15; this is
                        // the only case where stateRef holds a File.
                        cached = new AgentClickHandler(stableAgentId, stableRole, stableContainer, 15);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 handler = (Function0) cached;
                    composer.endReplaceGroup();
                    // Same label class as case 1, distinguished only by tag 24.
                    ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(685907539, true, new RejectButtonContent(this.actions, 24), composer, 54);
                    ButtonKt.TextButton(handler, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
