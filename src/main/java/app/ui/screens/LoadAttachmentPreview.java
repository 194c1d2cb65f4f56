package app.ui.screens;

import android.content.Context;

import com.soltevel.kernel.session.AttachmentData;

/**
 * Coroutine body that runs once. create builds a fresh instance per start, so the captured context
 * and attachment travel with the new continuation.
 */
public final class LoadAttachmentPreview extends B1.j_2 implements J1.e_2 {
    public final /* synthetic */ AttachmentData $attachment;
    public final /* synthetic */ Context $context;

    public LoadAttachmentPreview(Context context, AttachmentData attachmentData, z1.d_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$attachment = attachmentData;
    }

    @Override // B1.j_2
    public final z1.d_2 create(Object obj, z1.d_2 continuation) {
        return new LoadAttachmentPreview(this.$context, this.$attachment, continuation);
    }

    @Override // J1.e_2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAttachmentPreview) create((V1.E_2) obj, (z1.d_2) obj2)).invokeSuspend(v1.z_2.a);
    }

    @Override // B1.j_2
    public final Object invokeSuspend(Object obj) {
        A1.a_2 coroutineSingletons = A1.a_2.COROUTINE_SUSPENDED;
        d0.u_2.M(obj);
        // Never suspends. The result for the attachment path is returned directly.
        return y2.l_2.r(this.$context, this.$attachment.getPath());
    }
}
