/*
 * Coroutine body that hides the soft keyboard when the shared visibility state says it is shown
 * and a controller exists. The MutableState is read once when the body runs and is not observed,
 * so a later change needs another launch.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class KeyboardHideTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; in that case hide is skipped.
     */
    public final SoftwareKeyboardController $keyboardController;
    /**
     * Only read here, so it must be kept current elsewhere for the check to match the real
     * keyboard.
     */
    public final MutableState<Boolean> $keyboardVisible;

    public KeyboardHideTask(SoftwareKeyboardController softwareKeyboardController, MutableState<Boolean> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$keyboardController = softwareKeyboardController;
        this.$keyboardVisible = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyboardHideTask(this.$keyboardController, this.$keyboardVisible, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((KeyboardHideTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both conditions must hold. When the state is false or there is no controller, the task
        // returns Unit without side effects.
        if (this.$keyboardVisible.getValue().booleanValue() && this.$keyboardController != null) {
            this.$keyboardController.hide();
        }
        return Unit.INSTANCE;
    }
}
