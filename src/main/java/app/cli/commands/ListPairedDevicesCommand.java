/*
 * CLI command that lists the device IDs PromptFirewall trusts, one per line with a bullet in
 * front. When none are trusted, it replies with a hint that names the self.acp pair <device-id>
 * command. It never suspends.
 */
package app.cli.commands;

import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.cli.ExecutionResult;
import com.soltevel.kernel.security.PromptFirewall;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ListPairedDevicesCommand extends SuspendLambda implements Function3<List<? extends String>, ExecutionContext, Continuation<? super ExecutionResult>, Object> {
    public ListPairedDevicesCommand(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(List<? extends String> list, ExecutionContext executionContext, Continuation<? super ExecutionResult> continuation) {
        return new ListPairedDevicesCommand(3, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List<String> listTrusted = PromptFirewall.INSTANCE.listTrusted();
        if (listTrusted.isEmpty()) {
            // The empty case is still ok, not a failure, so callers see a usage hint instead of an
            // error.
            return ExecutionResult.Companion.ok("(无已配对设备)\n\n配对: self.acp pair <device-id>");
        }
        // Limit -1 means no truncation, so every ID is listed and the "..." marker never appears;
        // for ["a","b"] the body is "• a\n• b".
        return ExecutionResult.Companion.ok("已配对设备:\n" + kotlin.collections.CollectionsKt.joinToString(listTrusted, "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1<String, CharSequence>) id -> "• " + id));
    }
}
