/*
 * CLI command that lists the peers known to the shared AcpSupport.server, one per line. When there
 * are none, it replies with a hint to run self.acp discover. It never suspends.
 */
package app.cli.commands;

import com.soltevel.kernel.acp.PeerAgent;
import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.cli.ExecutionResult;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ListPeersCommand extends SuspendLambda implements Function3<List<? extends String>, ExecutionContext, Continuation<? super ExecutionResult>, Object> {
    public ListPeersCommand(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(List<? extends String> list, ExecutionContext executionContext, Continuation<? super ExecutionResult> continuation) {
        return new ListPeersCommand(3, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Reads AcpSupport.server, so this command also triggers the server setup in AcpSupport's
        // static block if it has not run yet.
        List<PeerAgent> peers = AcpSupport.server.getPeers();
        if (peers.isEmpty()) {
            return ExecutionResult.Companion.ok("(无已连接设备)\n\n发现设备: self.acp discover");
        }
        // Limit -1 joins every peer without truncation; FormatterFunction turns each PeerAgent
        // into its line.
        return ExecutionResult.Companion.ok(kotlin.collections.CollectionsKt.joinToString(peers, "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1) new FormatterFunction(0)));
    }
}
