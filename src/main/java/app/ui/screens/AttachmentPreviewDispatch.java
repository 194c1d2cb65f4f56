/*
 * Restartable composable wrapper that draws one attachment view again. The mode fixed at
 * construction picks an image card, a tile, a chip or a row, and the chosen view is called with
 * the same attachment, expanded flag and saved change flags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltevel.kernel.session.AttachmentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AttachmentPreviewDispatch implements Function2 {
    public final int mode;
    public final AttachmentData $attachment;
    public final boolean $expanded;
    public final int $$changed;

    public AttachmentPreviewDispatch(AttachmentData attachmentData, boolean z, int i, int mode) {
        this.mode = mode;
        this.$attachment = attachmentData;
        this.$expanded = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The incoming flag int is not used; the call is rebuilt from the captured $$changed
        // instead.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Modes 0, 1 and 2 map to card, tile and chip, and any other value, negative ones
        // included, falls to attachmentRow. OR-ing 1 into the saved flags before
        // updateChangedFlags follows the Compose restart convention.
        switch (this.mode) {
            case 0:
                AttachmentBubblesKt.imageAttachmentCard(this.$attachment, this.$expanded, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return;
            case 1:
                AttachmentViewsKt.attachmentTile(this.$attachment, this.$expanded, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return;
            case 2:
                AttachmentViewsKt.attachmentChip(this.$attachment, this.$expanded, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return;
            default:
                AttachmentViewsKt.attachmentRow(this.$attachment, this.$expanded, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return;
        }
    }
}
