/*
 * Holds the locals that a suspended KernelHost.dispatch call keeps across suspension: a saved
 * host, a list, a provider, a session, an execution context and an index. On resumption
 * invokeSuspend stores the result, sets the sign bit of state and calls dispatch again with null
 * and zero arguments plus this continuation.
 */
package agent;

import app.agent.KernelHost;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.soltevel.kernel.cli.ExecutionContext;
import com.soltevel.kernel.llm.LlmProvider;
import com.soltevel.kernel.session.Session;

import java.util.List;

public final class RunSuspendContinuation extends ContinuationImpl {
    public final KernelHost host;
    public KernelHost savedHost;
    public List items;
    public LlmProvider provider;
    public Session session;
    public ExecutionContext context;
    public Object value;
    public int state;
    public int index;

    public RunSuspendContinuation(KernelHost kernelhost, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = kernelhost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      this.value = obj;
      this.state |= Integer.MIN_VALUE;
      return this.host.dispatch(null, null, null, 0, this);
   }
}
