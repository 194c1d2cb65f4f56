/*
 * CLI command that prints the SCHEDULE_TOPICS list from TriggerEngine under a Markdown heading,
 * one topic per line. It takes no arguments and never suspends.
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

public final class ScheduleTopicsCommand extends SuspendLambda implements Function3<List<? extends String>, ExecutionContext, Continuation<? super ExecutionResult>, Object> {
    public ScheduleTopicsCommand(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(List<? extends String> list, ExecutionContext executionContext, Continuation<? super ExecutionResult> continuation) {
        // A fresh instance per call holds only the caller's continuation.
        return new ScheduleTopicsCommand(3, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Limit -1 joins every topic with no truncation; FormatterFunction renders each line below
        // the "##" heading and a blank line.
        return ExecutionResult.Companion.ok("## 真人感话题\n\n" + kotlin.collections.CollectionsKt.joinToString(TriggerEngine.INSTANCE.getSCHEDULE_TOPICS(), "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1) new FormatterFunction(4)));
    }
}
