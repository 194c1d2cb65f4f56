/*
 * Coroutine body that reacts to the current pairing state. If pairing is waiting for confirmation,
 * the verification code is not blank and no confirmation is showing yet, it copies the session id,
 * peer id and code into three UI states and raises the confirm flag. Once pairing is established,
 * it lowers the flag and shows a long toast. The flag opens the confirmation state and also stops
 * the copied values from being overwritten on later runs. Each run reads the state afresh and
 * never suspends.
 */
package app.ui.screens;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.soltevel.plugin.gallavia.GallaViaPlugin;

import app.strings.StringResources;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import gallavia.PairingPhase;
import gallavia.PairingUiState;

public final class GallaViaStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $confirmShown;
    public final MutableState $endpoint;
    public final MutableState $message;
    public final StringResources $resources;
    public final State $state;
    public final MutableState $token;

    public GallaViaStateObserver(State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, StringResources stringResources, Continuation continuation) {
        super(2, continuation);
        this.$state = state;
        this.$confirmShown = mutableState;
        this.$token = mutableState2;
        this.$message = mutableState3;
        this.$endpoint = mutableState4;
        this.$resources = stringResources;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance holding the same captured states, so separate runs
        // never share coroutine bookkeeping.
        return new GallaViaStateObserver(this.$state, this.$confirmShown, this.$token, this.$message, this.$endpoint, this.$resources, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body runs at once with Unit as its input.
        return ((GallaViaStateObserver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If this coroutine was resumed with a failure, the failure is rethrown here before any
        // state is touched.
        ResultKt.throwOnFailure(obj);
        State state = this.$state;
        // Show the confirmation once a verification code is available
        if (((PairingUiState) state.getValue()).getPhase() == PairingPhase.AWAITING_CONFIRM && !kotlin.text.StringsKt.isBlank(((PairingUiState) state.getValue()).getVerificationCode()) && !((Boolean) this.$confirmShown.getValue()).booleanValue()) {
            // The values go to these targets: $token receives the session id, $message the peer id
            // and $endpoint the verification code.
            this.$token.setValue(((PairingUiState) state.getValue()).getSessionId());
            this.$message.setValue(((PairingUiState) state.getValue()).getPeerId());
            this.$endpoint.setValue(((PairingUiState) state.getValue()).getVerificationCode());
            // Once the flag is raised, the guard above fails on later runs, so the copied values
            // stay fixed until the flag is cleared.
            this.$confirmShown.setValue(Boolean.TRUE);
        }
        if (((PairingUiState) state.getValue()).getPhase() == PairingPhase.ESTABLISHED) {
            // Clearing the flag lets a later confirmation phase fill the three values again.
            this.$confirmShown.setValue(Boolean.FALSE);
            GallaViaPlugin.Companion companion = GallaViaPlugin.Companion;
            Context context = GallaViaPlugin.appContext;
            // Without an app context no toast appears, but the flag has already been cleared.
            if (context != null) {
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, this.$resources.gallaViaPaired, 1).show();
            }
        }
        return Unit.INSTANCE;
    }
}
