/*
 * Holds the state of one suspended call to DreamWorker.runDream, so the call can pause and pick up
 * where it left off. The fields keep its partial result, retry count, the iterator it is walking
 * and the current provider between suspensions. On resume, invokeSuspend stores the value and
 * calls runDream again with this same object.
 */
package app.dream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;
import com.soltevel.shell.service.DreamWorker;

import java.util.Iterator;

public final class DreamContinuation extends ContinuationImpl {
    public Object result;
    public final DreamWorker worker;
    public int stateFlags;
    public int retries;
    public Iterator iterator;
    public AdaptiveLlmProvider adaptiveProvider;

    public DreamContinuation(DreamWorker dreamWorker, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.worker = dreamWorker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // mark the continuation as resumed before re-entering the suspend function
        this.stateFlags |= Integer.MIN_VALUE;
        // Passing this object back lets runDream read its saved fields and the resumed result
        // instead of starting over.
        return this.worker.runDream(this);
    }
}
