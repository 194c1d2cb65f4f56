/*
 * Packs four Compose content lambdas into one Function2 class. The kind field picks the body at
 * invoke time, and the five Object fields are reused with a different type for each kind. Kinds 0
 * and 1 draw a TextButton whose click handler is remembered and rebuilt only when its inputs
 * change. Kind 2 renders one chat timeline entry by dispatching on its runtime type. Any other
 * kind draws a TextButton whose handler also depends on whether a server is present. Every branch
 * follows the same shape: skip when allowed, trace if tracing is on, do the work, and return Unit.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.agent.chat.Agent;
import app.agent.chat.AgentStep;
import app.agent.chat.AgentWithTrace;
import app.agent.chat.CommandResult;
import app.agent.chat.FinalAnswer;
import app.agent.chat.Suggestion;
import app.agent.chat.ThinkingProcess;
import app.agent.chat.TimedOperation;
import app.agent.chat.UserMessage;
import app.bigbang.popup.DialogAction;
import app.strings.StringResources;

import com.soltevel.plugin.gallavia.GallaViaPlugin;

public final class ComposeSwitchLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke; 0, 1 and 2 are matched explicitly and every other value falls
     * to the last branch.
     */
    public final int kind;
    /**
     * The five payload fields are cast in invoke according to kind: for example, label is a String
     * for kinds 0 to 2 but a Function0 for the default kind. A field holding the wrong type fails
     * with ClassCastException only when invoked, not when constructed.
     */
    public final Object content;
    public final Object extra;
    public final Object label;
    public final Object list;
    public final Object value;

    /**
     * Stores obj as label and obj2 as value; the second constructor swaps these two roles, so
     * arguments must be ordered for the constructor actually called.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.label = obj;
        this.value = obj2;
        this.list = obj3;
        this.extra = obj4;
        this.content = obj5;
    }

    /**
     * Takes value first and the String label second; list, extra and content keep the same
     * positions as in the first constructor.
     */
    public ComposeSwitchLambda(Object obj, String str, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.value = obj;
        this.label = str;
        this.list = obj2;
        this.extra = obj3;
        this.content = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Recomposition skips the whole body only when the low two bits of the changed
                // mask equal 2 and the composer is currently skipping; otherwise the button is
                // emitted again.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Trace events are recorded only while a composition trace is active, and each
                    // start is paired with the traceEventEnd below.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-867664182, intValue, -1, "com.soltevel.shell.ui.screens.AgentSkillsPanel.<anonymous>.<anonymous> (AgentSkillsPanel.kt:104)");
                    }
                    // The replace group brackets the remembered click handler so its slot lines up
                    // across recompositions.
                    composer.startReplaceGroup(1723967719);
                    String str = (String) this.label;
                    // The keys are combined with bitwise OR rather than ||, so every changed call
                    // runs and records its key; short-circuiting would skip later calls and leave
                    // their slots stale.
                    boolean changed = composer.changed(str);
                    String str2 = (String) this.value;
                    changed = changed | composer.changed(str2);
                    SnapshotStateList snapshotStateList = (SnapshotStateList) this.list;
                    changed = changed | composer.changed(snapshotStateList);
                    Object rememberedValue = composer.rememberedValue();
                    // The handler is rebuilt when any key changed, or on first composition when
                    // the slot still holds the empty marker; otherwise the previous instance is
                    // reused, keeping the lambda identity stable for TextButton.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // extra is cast to MutableState and captured with label, value and list;
                        // case 1 passes 5 as the last argument where this passes 4.
                        rememberedValue = new DialogAction((Object) str, (Object) str2, (Object) snapshotStateList, (Object) (MutableState) this.extra, 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // The button label is a remembered composable lambda that draws content, cast
                    // to SettingsState, through PanelButtonLabel variant 0.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1046048199, true, new PanelButtonLabel((SettingsState) this.content, 0), composer, 54), composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // A skipped pass still calls skipToGroupEnd so the composer moves past this
                    // lambda's group, leaving it as last drawn.
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1723593924, intValue, -1, "com.soltevel.shell.ui.screens.AgentToolsPanel.<anonymous>.<anonymous> (AgentToolsPanel.kt:147)");
                    }
                    composer2.startReplaceGroup(-177601408);
                    FrameworkItem frameworkItem = (FrameworkItem) this.value;
                    // changedInstance compares the item by identity, while the string and the list
                    // go through changed, which compares with equals.
                    boolean changed = composer2.changedInstance(frameworkItem);
                    String str = (String) this.label;
                    changed = changed | composer2.changed(str);
                    SnapshotStateList snapshotStateList = (SnapshotStateList) this.list;
                    changed = changed | composer2.changed(snapshotStateList);
                    Object rememberedValue = composer2.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // Same handler construction as case 0, but with the item in first position
                        // and variant 5.
                        rememberedValue = new DialogAction(frameworkItem, str, snapshotStateList, (MutableState) this.extra, 5);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer2.endReplaceGroup();
                    // The label uses PanelButtonLabel variant 2 on the same SettingsState content.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1034816929, true, new PanelButtonLabel((SettingsState) this.content, 2), composer2, 54), composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(168445221, intValue, -1, "com.soltevel.shell.ui.screens.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:259)");
                    }
                    // value holds the timeline entry; the instanceof chain tests user messages
                    // first and then each agent-side type in order, so the first matching test
                    // decides how it is drawn.
                    TimedOperation timedOperation = (TimedOperation) this.value;
                    if (timedOperation instanceof UserMessage) {
                        // Each branch opens a replace group with its own key, so an entry that
                        // changes type replaces that branch's slots instead of reusing another
                        // branch's.
                        composer3.startReplaceGroup(1952857577);
                        ChatBubbleHeader.UserMessageBubble((UserMessage) timedOperation, composer3, 8);
                        composer3.endReplaceGroup();
                    } else {
                        boolean isAgent = timedOperation instanceof Agent;
                        // label is read only on the non-user path and is passed to every
                        // agent-side renderer.
                        String str = (String) this.label;
                        if (isAgent) {
                            composer3.startReplaceGroup(1952860600);
                            Agent agent = (Agent) timedOperation;
                            // Agent entries are split into content, execution mode and agent
                            // reference before drawing, rather than passing the whole object.
                            ChatBubbleHeader.AgentMessageBubble(agent.content, str, agent.executionMode, agent.agentRef, composer3, 0);
                            composer3.endReplaceGroup();
                        } else if (timedOperation instanceof ThinkingProcess) {
                            composer3.startReplaceGroup(1952868262);
                            ContentComposables.ThinkingProcessContent((ThinkingProcess) timedOperation, str, composer3, 8);
                            composer3.endReplaceGroup();
                        } else if (timedOperation instanceof FinalAnswer) {
                            composer3.startReplaceGroup(1952872258);
                            ContentComposables.FinalAnswerContent((FinalAnswer) timedOperation, str, composer3, 0);
                            composer3.endReplaceGroup();
                        } else if (timedOperation instanceof AgentWithTrace) {
                            composer3.startReplaceGroup(1952876229);
                            ContentComposables.AgentWithTraceContent((AgentWithTrace) timedOperation, str, composer3, 8);
                            composer3.endReplaceGroup();
                        } else if (timedOperation instanceof AgentStep) {
                            composer3.startReplaceGroup(1952880128);
                            ContentComposables.AgentStepContent((AgentStep) timedOperation, str, composer3, 0);
                            composer3.endReplaceGroup();
                        } else if (timedOperation instanceof CommandResult) {
                            composer3.startReplaceGroup(1952883995);
                            // Command results take list, cast to StringResources, instead of
                            // label.
                            ChatBubbleHeader.CommandResultBubble((CommandResult) timedOperation, (StringResources) this.list, composer3, 64);
                            composer3.endReplaceGroup();
                        } else if (timedOperation instanceof Suggestion) {
                            composer3.startReplaceGroup(1952887822);
                            // The bubble draws the suggestion's payload, while the click handler
                            // below is built from the whole Suggestion entry.
                            PluginSuggestion pluginSuggestion = ((Suggestion) timedOperation).suggestion;
                            // A nested replace group isolates the remembered handler inside the
                            // suggestion branch.
                            composer3.startReplaceGroup(1952890868);
                            ActionHandle actionHandle = (ActionHandle) this.extra;
                            // The keys are the handle by identity and the entry by equals; a new
                            // BackgroundTask variant 1 is made only when either differs, or on
                            // first composition.
                            boolean changedInstance = composer3.changedInstance(actionHandle) | composer3.changed(timedOperation);
                            Object rememberedValue = composer3.rememberedValue();
                            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                                rememberedValue = new BackgroundTask(actionHandle, timedOperation, 1);
                                composer3.updateRememberedValue(rememberedValue);
                            }
                            kotlin.jvm.functions.Function0 composableLambda0 = (kotlin.jvm.functions.Function0) rememberedValue;
                            composer3.endReplaceGroup();
                            // content is passed as a second Function0 callback without being
                            // remembered.
                            ChatBubbleHeader.SuggestionBubble(pluginSuggestion, composableLambda0, (kotlin.jvm.functions.Function0) this.content, composer3, 0);
                            composer3.endReplaceGroup();
                        } else {
                            // Any other entry type opens and closes an empty group and draws
                            // nothing, which keeps the group structure consistent.
                            composer3.startReplaceGroup(410271306);
                            composer3.endReplaceGroup();
                        }
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            }
            default: {
                Composer composer4 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1092904090, intValue, -1, "com.soltevel.shell.ui.screens.TwinPairingDialogs.<anonymous> (TwinPairingDialogs.kt:245)");
                    }
                    GallaViaPlugin.Companion.getClass();
                    // Server presence is sampled during composition as a boolean, then used both
                    // as a key and as a captured value, so a recomposition that sees a different
                    // value builds a new ConditionalAction.
                    boolean z2 = GallaViaPlugin.acpServer != null;
                    composer4.startReplaceGroup(1117067146);
                    // Five keys are combined without short-circuit: label and list as Function0 by
                    // equals, value and extra by identity, plus the server flag.
                    boolean changed = composer4.changed((kotlin.jvm.functions.Function0) this.label) | composer4.changedInstance((PeerInfo) this.value)
                            | composer4.changed(z2) | composer4.changed((kotlin.jvm.functions.Function0) this.list)
                            | composer4.changedInstance((kotlinx.coroutines.CoroutineScope) this.extra);
                    Object rememberedValue = composer4.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // ConditionalAction receives label, value, the sampled flag, list and the
                        // coroutine scope, in the same order as the keys above.
                        rememberedValue = new ConditionalAction((kotlin.jvm.functions.Function0) this.label, (PeerInfo) this.value, z2, (kotlin.jvm.functions.Function0) this.list, (kotlinx.coroutines.CoroutineScope) this.extra);
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 conditionalAction = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer4.endReplaceGroup();
                    // content is cast to StringResources here and passed to RejectButtonContent
                    // variant 28 for the label.
                    ButtonKt.TextButton(conditionalAction, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-79110391, true, new RejectButtonContent((StringResources) this.content, 28), composer4, 54), composer4, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            }
        }
        // Every kind returns Unit, whether it was skipped or not.
        return kotlin.Unit.INSTANCE;
    }
}
