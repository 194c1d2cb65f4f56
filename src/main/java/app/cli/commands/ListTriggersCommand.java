/*
 * CLI command that lists the registered triggers from TriggerEngine, one per line. With no
 * triggers it replies with two sample commands, one cron trigger and one schedule trigger, showing
 * the syntax. It never suspends.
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

public final class ListTriggersCommand extends SuspendLambda implements Function3<List<? extends String>, ExecutionContext, Continuation<? super ExecutionResult>, Object> {
    public ListTriggersCommand(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(List<? extends String> list, ExecutionContext executionContext, Continuation<? super ExecutionResult> continuation) {
        return new ListTriggersCommand(3, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List<TriggerEngine.Trigger> list = TriggerEngine.INSTANCE.list();
        if (list.isEmpty()) {
            // The samples show the two trigger kinds: a cron line with five time fields, and a
            // schedule with a time window, count and interval, each followed by its prompt text.
            return ExecutionResult.Companion.ok("(No triggers)\n\n示例:\nself.trigger add cron morning-report 0 9 * * * 生成昨日摘要\nself.trigger add schedule daily-chat 08:00-22:00,count=3,interval=60 随机闲聊");
        }
        // Limit -1 renders all triggers without truncation, each through FormatterFunction.
        return ExecutionResult.Companion.ok(kotlin.collections.CollectionsKt.joinToString(list, "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1) new FormatterFunction(3)));
    }
}
