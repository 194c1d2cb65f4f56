/*
 * Re-runs one of two composables with arguments captured at construction, selected by kind. The
 * first constructor sets kind 0 for a mode item, and the second sets kind 1 for an attachment
 * list. invoke casts the shared subject and payload fields back to the types that constructor
 * stored and passes the saved flags, with the lowest bit set, through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.agent.chat.AgentMode;
import app.attachments.AttachmentOpener;

import java.util.List;

public final class DeferredRenderLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object subject;
    public final Object payload;
    public final boolean flag;
    public final int changed;

    public DeferredRenderLambda(AgentMode agentMode, boolean z, kotlin.jvm.functions.Function0 function0, int i) {
        this.kind = 0;
        this.subject = agentMode;
        this.flag = z;
        this.payload = function0;
        this.changed = i;
    }

    public DeferredRenderLambda(LazyListState lazyListState, List list, boolean z, int i) {
        this.kind = 1;
        this.subject = lazyListState;
        this.payload = list;
        this.flag = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.kind;
        // The second argument is unboxed but its value is discarded; the call uses the captured
        // changed flags instead.
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (i) {
            case 0:
                // subject and payload must hold the AgentMode and Function0 that the first
                // constructor stored, or these casts throw ClassCastException.
                InputComponents.ModeItem((AgentMode) this.subject, this.flag, (kotlin.jvm.functions.Function0) this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0 is treated as the attachment list, which only the second
            // constructor produces.
            default:
                AttachmentOpener.AttachmentList((LazyListState) this.subject, (List) this.payload, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
