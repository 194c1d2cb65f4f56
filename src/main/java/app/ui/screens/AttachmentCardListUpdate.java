/*
 * One restart callback shared by three composables and selected by classId. Id 0 redraws the
 * attachment card list, id 1 the device guides panel, and every other id wraps content in
 * AppTheme. Each branch calls its composable again with the saved content, flag and changed mask,
 * so the composer can rerun it without the original caller.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.strings.StringResources;
import app.theme.AppTheme;
import app.ui.guide.DeviceGuidesPanelKt;

import java.util.List;

public final /* synthetic */ class AttachmentCardListUpdate implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object content;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ int changed;

    /**
     * Here the caller picks classId. The content must fit the branch: a List for 0,
     * StringResources for 1, or a ComposableLambda otherwise, or the cast fails.
     */
    public /* synthetic */ AttachmentCardListUpdate(int changed, boolean flag, int classId, Object content) {
        this.classId = classId;
        this.content = content;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Fixes classId at 2, which reaches the default branch, so content must be a ComposableLambda.
     */
    public /* synthetic */ AttachmentCardListUpdate(boolean flag, ComposableLambda content, int changed) {
        this.classId = 2;
        this.flag = flag;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Sets the lowest bit on the saved mask before updateChangedFlags adjusts it for
                // the rerun.
                AttachmentList.attachmentCardList((List) this.content, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                DeviceGuidesPanelKt.DeviceGuidesPanel((StringResources) this.content, this.flag, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                AppTheme.wrap(this.flag, (ComposableLambda) this.content, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
