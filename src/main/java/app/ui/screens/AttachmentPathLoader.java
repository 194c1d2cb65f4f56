/*
 * Coroutine body that opens an attachment's file path. It captures a context and an attachment,
 * and create copies them into a new instance bound to the caller's continuation. invokeSuspend
 * hands the path to AttachmentOpener and returns that call's result as the coroutine's result.
 */
package app.ui.screens;

import android.content.Context;

import com.soltevel.kernel.session.AttachmentData;

import app.attachment.AttachmentOpener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AttachmentPathLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final AttachmentData $attachment;

    public AttachmentPathLoader(Context context, AttachmentData attachmentData, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$attachment = attachmentData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AttachmentPathLoader(this.$context, this.$attachment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AttachmentPathLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so the opener is never called
        // after an error.
        ResultKt.throwOnFailure(obj);
        return AttachmentOpener.INSTANCE.open(this.$context, this.$attachment.getPath());
    }
}
