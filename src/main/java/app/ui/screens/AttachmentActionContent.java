/*
 * Restarts one of three attachment list-item composables when Compose reruns the scope. The target
 * is chosen by the kind code fixed at construction, and the call is replayed with the captured
 * attachment and callback.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltevel.kernel.session.AttachmentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AttachmentActionContent implements Function2 {
    /**
     * Changed bits from the first call. Bit 0 is set again on replay, so the restarted call
     * recomposes instead of skipping.
     */
    public final int $$changed;
    public final AttachmentData $attachmentData;
    public final Function1 $callback;
    /**
     * 0 selects ListItemContent, 1 selects ListItemIcon, and any other value selects
     * ListItemLabel.
     */
    public final int $kind;

    public AttachmentActionContent(AttachmentData attachmentData, Function1 callback, int changed, int kind) {
        this.$kind = kind;
        this.$attachmentData = attachmentData;
        this.$callback = callback;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.$kind) {
            case 0:
                {
                    AttachmentData attachment = this.$attachmentData;
                    Function1 callback = this.$callback;
                    // Each branch passes the same attachment, callback and refreshed changed
                    // flags; only the target function differs.
                    ListContent.ListItemContent(attachment, callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    AttachmentData attachment = this.$attachmentData;
                    Function1 callback = this.$callback;
                    ListContent.ListItemIcon(attachment, callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return Unit.INSTANCE;
                }
            // The default branch also catches kinds outside 0 and 1, so an unexpected code renders
            // the label rather than failing.
            default:
                {
                    AttachmentData attachment = this.$attachmentData;
                    Function1 callback = this.$callback;
                    ListContent.ListItemLabel(attachment, callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
