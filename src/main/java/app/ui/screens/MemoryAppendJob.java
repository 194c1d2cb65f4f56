/*
 * Coroutine body that appends text under a key by calling AgentDocs.appendMemory once per run.
 * invoke creates a new instance with the same key and text and runs it straight through. Nothing
 * in it suspends, and any exception from the append ends the coroutine.
 */
package app.ui.screens;

import com.soltevel.kernel.agent.AgentDocs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MemoryAppendJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    public final String $text;

    public MemoryAppendJob(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$key = str;
        this.$text = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MemoryAppendJob(this.$key, this.$text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MemoryAppendJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Key and text are passed on exactly as captured; this code does not check them for null
        // or empty values.
        AgentDocs.INSTANCE.appendMemory(this.$key, this.$text);
        return Unit.INSTANCE;
    }
}
