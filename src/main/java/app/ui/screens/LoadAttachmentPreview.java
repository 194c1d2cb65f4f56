/*
 * Coroutine body that passes the captured Android context and the attachment's path to y2.l_2.r,
 * and completes with that call's result. The create method builds a fresh copy bound to a new
 * continuation, and invoke runs that copy, so each launch starts from the same captured pair.
 */
package app.ui.screens;

import android.content.Context;

import com.soltevel.kernel.session.AttachmentData;

public final class LoadAttachmentPreview extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final /* synthetic */ AttachmentData $attachment;
    public final /* synthetic */ Context $context;

    public LoadAttachmentPreview(Context context, AttachmentData attachmentData, kotlin.coroutines.Continuation continuation) {
        // The arity of 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.$context = context;
        this.$attachment = attachmentData;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadAttachmentPreview(this.$context, this.$attachment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAttachmentPreview) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If it is resumed with a failure result, this rethrows that failure before any work is
        // done.
        kotlin.ResultKt.throwOnFailure(obj);
        // The call receives no continuation, so its return value becomes the coroutine's result
        // directly.
        return y2.l_2.r(this.$context, this.$attachment.getPath());
    }
}
