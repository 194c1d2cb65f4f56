/*
 * Coroutine body that opens an attachment through AttachmentOpener, using the captured Android
 * context and the attachment's path. It returns whatever open returns as the coroutine result.
 * create builds a fresh copy bound to a new continuation, and invoke runs that copy at once.
 */
package app.ui.screens;

import android.content.Context;

import com.soltevel.kernel.session.AttachmentData;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.attachment.AttachmentOpener;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class AttachmentReadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AttachmentData $attachment;
    public final Context $context;

    public AttachmentReadTask(Context context, AttachmentData attachmentData, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$attachment = attachmentData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per launch keeps each run's continuation separate while reusing the same
        // context and attachment.
        return new AttachmentReadTask(this.$context, this.$attachment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AttachmentReadTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        // There is no suspension point, so the body finishes in one step.
        return AttachmentOpener.INSTANCE.open(this.$context, this.$attachment.getPath());
    }
}
