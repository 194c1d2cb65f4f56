package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Re-invokes WorkspaceItemRow.content with the fifteen captured arguments, in declaration order.
 */
public final class ComposeCallAdapter implements J1.e_2 {
    public final SettingsState b9Arg;
    public final SettingsViewModel f9Arg;
    public final String titleText;
    public final String subtitleText;
    public final J1.c_2 onClick;
    public final List listA;
    public final List listB;
    public final List listC;
    public final J1.a_2 action;
    public final J1.c_2 slotA;
    public final J1.c_2 slotB;
    public final J1.c_2 slotC;
    public final String label;
    public final int changedFlags;
    public final int changedFlags2;

    public ComposeCallAdapter(SettingsState b9Arg, SettingsViewModel f9Arg, String titleText, String subtitleText, J1.c_2 onClick, List listA, List listB, List listC, J1.a_2 action, J1.c_2 slotA, J1.c_2 slotB, J1.c_2 slotC, String label, int changedFlags, int changedFlags2) {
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
        // Compose packs changed bits for ten parameters into each int, so fifteen parameters need
        // two words: ten in changedFlags and five in changedFlags2. Only the first word gets bit
        // 0, which forces the restarted call to recompose.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        SettingsState settingsState = this.b9Arg;
        SettingsViewModel f9Arg = this.f9Arg;
        String str = this.titleText;
        String str2 = this.subtitleText;
        J1.c_2 valueCallback = this.onClick;
        List list = this.listA;
        List list2 = this.listB;
        List list3 = this.listC;
        J1.a_2 function0 = this.action;
        J1.c_2 valueCallback2 = this.slotA;
        J1.c_2 valueCallback3 = this.slotB;
        J1.c_2 valueCallback4 = this.slotC;
        String str3 = this.label;
        WorkspaceItemRow.content(settingsState, f9Arg, str, str2, valueCallback, list, list2, list3, function0, valueCallback2, valueCallback3, valueCallback4, str3, composer, updateChangedFlags, updateChangedFlags1);
        return v1.z_2.a;
    }

}
