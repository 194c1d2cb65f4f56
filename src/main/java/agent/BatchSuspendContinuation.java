/*
 * Saves the state of a suspended KernelHost.process call. When the coroutine resumes,
 * invokeSuspend stores the result, marks state and calls process again with this continuation.
 */
package agent;

import app.agent.KernelHost;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class BatchSuspendContinuation extends ContinuationImpl {
    public final KernelHost host;
    public List items;
    public Object value;
    public int state;

    public BatchSuspendContinuation(KernelHost kernelhost, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = kernelhost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      this.value = obj;
      // Sets only the sign bit and keeps the low bits, so state 2 becomes 0x80000002.
      this.state |= Integer.MIN_VALUE;
      return this.host.process(null, null, this);
   }
}
