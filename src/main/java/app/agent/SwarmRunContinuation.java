/*
 * Resume state for SwarmAgent.collectResults, keeping the agent, four untyped references, a String
 * and five ints across suspensions.
 */
package app.agent;

public final class SwarmRunContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SwarmAgent L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public String L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int label;
    public Object result;
    public final SwarmAgent this$0;

    public SwarmRunContinuation(SwarmAgent swarmAgent, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = swarmAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // collectResults gets three nulls and this object, so its inputs on resume come from the
        // fields above.
        return this.this$0.collectResults(null, null, null, this);
    }
}
