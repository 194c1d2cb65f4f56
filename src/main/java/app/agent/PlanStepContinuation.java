/*
 * Resume state for DownloadException.download, keeping a DownloadException and a String in L$0 and
 * L$1 between suspensions.
 */
package app.agent;

public final class PlanStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DownloadException L$0;
    public String L$1;
    public int label;
    public Object result;
    public final DownloadException this$0;

    public PlanStepContinuation(DownloadException downloadException, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = downloadException;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // download gets null and this object, so on resume its input must come from the fields
        // above.
        return this.this$0.download(null, this);
    }
}
