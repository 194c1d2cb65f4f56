/*
 * Saves a text, a list and the resumed result for a suspended SwarmAgent.execute call. On
 * resumption invokeSuspend records the result, sets the sign bit of state and calls execute again
 * with null and this continuation.
 */
package agent;

import app.agent.SwarmAgent;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ChainSuspendContinuation extends ContinuationImpl {
    public final SwarmAgent config;
    public String text;
    public List items;
    public Object result;
    public int state;

    public ChainSuspendContinuation(SwarmAgent connectionpoolconfig, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.config = connectionpoolconfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.state = this.state | Integer.MIN_VALUE;
      return this.config.execute(null, this);
   }
}
