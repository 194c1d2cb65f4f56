/*
 * Restart block for WorkspaceItemRow.content: Compose invokes it with a composer to recompose that
 * call, and it replays the call with the thirteen arguments captured at construction. Both flag
 * words go through updateChangedFlags before they are passed on. Only the first word gets bit 0
 * set, so the replayed call runs instead of skipping.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class ComposeCallAdapter implements kotlin.jvm.functions.Function2 {
    public final SettingsState b9Arg;
    public final SettingsViewModel f9Arg;
    public final String titleText;
    public final String subtitleText;
    public final kotlin.jvm.functions.Function1 onClick;
    public final List listA;
    public final List listB;
    public final List listC;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function1 slotA;
    public final kotlin.jvm.functions.Function1 slotB;
    public final kotlin.jvm.functions.Function1 slotC;
    public final String label;
    /**
     * Changed flags for the leading parameters of WorkspaceItemRow.content; changedFlags2 covers
     * the parameters that do not fit in this word.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ComposeCallAdapter(SettingsState b9Arg, SettingsViewModel f9Arg, String titleText, String subtitleText, kotlin.jvm.functions.Function1 onClick, List listA, List listB, List listC, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 slotA, kotlin.jvm.functions.Function1 slotB, kotlin.jvm.functions.Function1 slotC, String label, int changedFlags, int changedFlags2) {
        this.b9Arg = b9Arg;
        this.f9Arg = f9Arg;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.onClick = onClick;
        this.listA = listA;
        this.listB = listB;
        this.listC = listC;
        this.action = action;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.label = label;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set only in the first word, because in Compose's encoding that bit marks the
        // whole call as forced; the second word holds only parameter bits.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        SettingsState settingsState = this.b9Arg;
        SettingsViewModel f9Arg = this.f9Arg;
        String str = this.titleText;
        String str2 = this.subtitleText;
        kotlin.jvm.functions.Function1 valueCallback = this.onClick;
        List list = this.listA;
        List list2 = this.listB;
        List list3 = this.listC;
        kotlin.jvm.functions.Function0 function0 = this.action;
        kotlin.jvm.functions.Function1 valueCallback2 = this.slotA;
        kotlin.jvm.functions.Function1 valueCallback3 = this.slotB;
        kotlin.jvm.functions.Function1 valueCallback4 = this.slotC;
        String str3 = this.label;
        // Argument order must match the content signature exactly. The fields are passed by
        // position, with the composer and both flag words last.
        WorkspaceItemRow.content(settingsState, f9Arg, str, str2, valueCallback, list, list2, list3, function0, valueCallback2, valueCallback3, valueCallback4, str3, composer, updateChangedFlags, updateChangedFlags1);
        return kotlin.Unit.INSTANCE;
    }

}
