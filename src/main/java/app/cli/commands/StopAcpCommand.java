/*
 * CLI command that stops ACP networking by closing the shared transport, if there is one, and
 * clearing AcpSupport.transport. The server and its handlers stay in place. The next start builds
 * a new transport through connectTransport.
 */
package app.cli.commands;

import com.soltevel.kernel.acp.AcpHttpTransport;
import com.soltevel.kernel.acp.AcpServer;
import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.cli.ExecutionResult;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class StopAcpCommand extends SuspendLambda implements Function3<List<? extends String>, ExecutionContext, Continuation<? super ExecutionResult>, Object> {
    public StopAcpCommand(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(List<? extends String> list, ExecutionContext executionContext, Continuation<? super ExecutionResult> continuation) {
        return new StopAcpCommand(3, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AcpServer server = AcpSupport.server;
        AcpHttpTransport transport = AcpSupport.transport;
        // With no transport, nothing is closed and the reply is still ok, so stop can be repeated
        // safely.
        if (transport != null) {
            transport.close();
        }
        // Clearing the field makes connectTransport create and start a new transport instead of
        // checking the closed one.
        AcpSupport.transport = null;
        return ExecutionResult.Companion.ok("ACP 已停止。");
    }
}
