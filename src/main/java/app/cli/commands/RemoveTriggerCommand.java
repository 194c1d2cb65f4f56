/*
 * CLI command that removes one trigger by id through TriggerEngine. invoke stores the argument
 * list in L$0 on a new instance, and invokeSuspend reads the id from that list without suspending.
 */
package app.cli.commands;

import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.cli.ExecutionResult;
import com.soltevel.kernel.trigger.TriggerEngine;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class RemoveTriggerCommand extends SuspendLambda implements Function3<List<? extends String>, ExecutionContext, Continuation<? super ExecutionResult>, Object> {
    /**
     * The caller's argument list, captured by invoke so invokeSuspend can read it.
     */
    public List L$0;

    public RemoveTriggerCommand(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(List<? extends String> list, ExecutionContext executionContext, Continuation<? super ExecutionResult> continuation) {
        RemoveTriggerCommand removeTriggerCommand = new RemoveTriggerCommand(3, continuation);
        removeTriggerCommand.L$0 = list;
        return removeTriggerCommand.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = this.L$0;
        String str = "";
        // The id is the second element, as in "remove abc", which yields "abc". With only one
        // element str stays "", and the check below rejects it.
        if (1 < list.size()) {
            str = (String) list.get(1);
        }
        // A null or empty id gives PARAM_FORMAT_ERROR before TriggerEngine is touched.
        if (str == null || str.isEmpty()) {
            return ExecutionResult.Companion.fail("Usage: self.trigger remove <id>", "PARAM_FORMAT_ERROR");
        }
        TriggerEngine.INSTANCE.remove(str);
        // The result of remove is not read; the reply is "Removed." once remove returns.
        return ExecutionResult.Companion.ok("Removed.");
    }
}
