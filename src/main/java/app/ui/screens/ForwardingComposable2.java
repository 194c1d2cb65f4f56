/*
 * Forwards to one of three dialog composables in HttpCacheUtils, picked by kind, passing the
 * title, subtitle and onClick captured at construction. Holding the arguments lets any caller with
 * a composer redraw the chosen dialog through this single Function2.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.support.HttpCacheUtils;

public final class ForwardingComposable2 implements kotlin.jvm.functions.Function2 {
    // 0: markdown preview, 1: video playback, otherwise: media preview
    public final int kind;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String subtitle;
    public final String title;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The int argument is only unboxed; each branch instead recomputes flags from the stored
        // changed value with the lowest bit set, and a kind of 2, 7 or -1 all reach
        // MediaPreviewDialog.
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HttpCacheUtils.MarkdownPreviewDialog(this.title, this.subtitle, this.onClick, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HttpCacheUtils.VideoPlaybackDialog(this.title, this.subtitle, this.onClick, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HttpCacheUtils.MediaPreviewDialog(this.title, this.subtitle, this.onClick, composer, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * The fourth parameter is the changed flags and the fifth the kind, so swapping them would
     * pick the wrong dialog.
     */
    public ForwardingComposable2(String str, String str2, kotlin.jvm.functions.Function0 composableLambda0, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.subtitle = str2;
        this.onClick = composableLambda0;
        this.changed = i;
    }
}
