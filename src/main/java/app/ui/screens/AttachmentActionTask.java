/*
 * Zero-argument callback that hands the captured attachment to the captured onAction function when
 * invoked.
 */
package app.ui.screens;

import com.soltevel.kernel.session.AttachmentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AttachmentActionTask implements Function0 {
    public final int $kind;
    public final Function1 $onAction;
    /**
     * The attachment is the sole argument passed to onAction; onAction's return value is discarded
     * and Unit is returned instead.
     */
    public final AttachmentData $provider;

    /**
     * The constructor takes the callback first, then the attachment, then the kind, which differs
     * from the field order.
     */
    public AttachmentActionTask(Function1 onAction, AttachmentData attachmentData, int kind) {
        this.$kind = kind;
        this.$onAction = onAction;
        this.$provider = attachmentData;
    }

    @Override
    public final Object invoke() {
        // Every kind runs the same action on the attachment
        switch (this.$kind) {
            case 0:
                {
                    this.$onAction.invoke(this.$provider);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    this.$onAction.invoke(this.$provider);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.$onAction.invoke(this.$provider);
                    return Unit.INSTANCE;
                }
        }
    }
}
