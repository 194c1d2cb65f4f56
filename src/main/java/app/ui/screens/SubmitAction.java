/*
 * Works as a stop-or-submit handler. While a response is streaming it stops the running engine;
 * otherwise it submits the captured query and items if there is anything to send. Submission
 * clears the input, runs the done callback and refocuses the field. It then launches
 * ProgressAnimationJob on the given scope with every captured value, including both animations,
 * the pending list, the store, the index and both states.
 */
package app.ui.screens;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import app.agent.chat.AgentConfig;

import java.util.List;

public final class SubmitAction implements kotlin.jvm.functions.Function0 {
    public final Animatable alphaAnim;
    public final Animatable scaleAnim;
    public final String $query;
    public final FocusRequester $focusRequester;
    public final List $items;
    public final kotlin.jvm.functions.Function0 $onDone;
    public final kotlin.jvm.functions.Function1 $onTextChange;
    public final MutableState $queryState;
    public final MutableState $expandedState;
    public final ActionHandle $store;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final boolean $isStreaming;
    public final List $pending;
    public final AgentViewModel2 $session;
    public final int $index;

    /**
     * Constructor order differs from field order: the first Animatable becomes alphaAnim, the
     * second becomes scaleAnim, and the second List becomes pending.
     */
    public SubmitAction(boolean z, AgentViewModel2 agentViewModel2, String str, List list, kotlin.jvm.functions.Function1 valueCallback, kotlin.jvm.functions.Function0 composableLambda0, FocusRequester focusRequester, kotlinx.coroutines.CoroutineScope scope, Animatable animatable, Animatable animatable2, List list2, ActionHandle actionHandle, int i, MutableState expandedState, MutableState queryState) {
        this.$isStreaming = z;
        this.$session = agentViewModel2;
        this.$query = str;
        this.$items = list;
        this.$onTextChange = valueCallback;
        this.$onDone = composableLambda0;
        this.$focusRequester = focusRequester;
        this.$scope = scope;
        this.alphaAnim = animatable;
        this.scaleAnim = animatable2;
        this.$pending = list2;
        this.$store = actionHandle;
        this.$index = i;
        this.$expandedState = expandedState;
        this.$queryState = queryState;
    }

    @Override
    public final Object invoke() {
        AgentViewModel2 agentViewModel2 = this.$session;
        // Streaming takes priority: the engine from the session's agent provider is stopped and
        // nothing is sent.
        if (this.$isStreaming) {
            ((AgentConfig) ((ModelActionLambda) agentViewModel2.agentFactory.agentProvider).invoke()).engine.stop();
        } else {
            // Sends when the query has non-whitespace text or items is non-empty; for example, a
            // query of only spaces with one item still sends, but only spaces with no items does
            // nothing.
            if (!kotlin.text.StringsKt.isBlank(this.$query) || !this.$items.isEmpty()) {
                // The input is cleared before the job launches, yet the job still receives the
                // original text, because query was captured at construction.
                this.$onTextChange.invoke("");
                this.$onDone.invoke();
                this.$focusRequester.requestFocus();
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProgressAnimationJob(this.alphaAnim, this.$query, this.$items, this.scaleAnim, this.$pending, this.$session, this.$store, this.$index, this.$expandedState, this.$queryState, null));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
