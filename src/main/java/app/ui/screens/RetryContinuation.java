/*
 * Holds the suspended state of RetryHelper.retry: the label and result, plus the agent state,
 * policy, callback, error, config, session, request and reporter kept from one suspension to the
 * next.
 */
package app.ui.screens;

import app.agent.chat.AgentConfig;
import app.util.AgentState2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public AgentState2 agentState;
    public RetryPolicy policy;
    public kotlin.jvm.functions.Function0 callback;
    public Throwable error;
    public Object result;
    public int label;
    public AgentConfig config;
    public RetrySession session;
    public RetryRequest request;
    public RetryReporter reporter;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Resuming sets the top bit of label and calls retry with this object and null for every
        // other argument, so the values retry needs live only in these fields.
        this.label |= Integer.MIN_VALUE;
        return RetryHelper.retry(null, null, null, null, null, null, null, null, null, this);
    }
}
