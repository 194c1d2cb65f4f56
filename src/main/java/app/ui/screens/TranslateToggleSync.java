/*
 * Coroutine body that pushes the auto-translate setting into the chat controller. When it runs, it
 * turns the controller's translate middleware on or off to match the settings state, then finishes
 * without suspending.
 */
package app.ui.screens;

import com.soltevel.kernel.llm.TranslateMiddleware;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TranslateToggleSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsState $preferences;
    public final AgentViewModel2 $settings;

    public TranslateToggleSync(AgentViewModel2 agentViewModel2, SettingsState settingsState, Continuation continuation) {
        super(2, continuation);
        this.$settings = agentViewModel2;
        this.$preferences = settingsState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance over the same view model and settings state.
        return new TranslateToggleSync(this.$settings, this.$preferences, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TranslateToggleSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the middleware is touched. The middleware is
        // then cast to TranslateMiddleware, so any other middleware type makes this step throw
        // ClassCastException.
        ResultKt.throwOnFailure(obj);
        ((TranslateMiddleware) this.$settings.chatController.middleware).setEnabled(this.$preferences.autoTranslate);
        return Unit.INSTANCE;
    }
}
