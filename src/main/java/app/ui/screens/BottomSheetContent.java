/*
 * Restart block for the bottom sheet. It holds every argument of one ResultHolder.BottomSheet call
 * and, when Compose invokes it with a Composer, calls BottomSheet again with the same values. The
 * fields are fixed at construction, so each re-run sees the arguments captured when the block was
 * created. Only the two change masks are adjusted before the call.
 */
package app.ui.screens;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.ui.screens.ResultHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.bigbang.popup.ButtonLayout;
import app.strings.StringResources;

public final class BottomSheetContent implements Function2 {
    public final boolean visible;
    public final SheetState sheetState;
    public final StringResources strings;
    public final ButtonLayout buttonLayout;
    public final List items;
    public final ActionHandle actionHandle;
    public final Function1 valueCallback;
    public final Function1 secondValueCallback;
    public final Function1 thirdValueCallback;
    public final Function0 action;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    /**
     * changed and changed1 are the two change masks that BottomSheet takes as its last two
     * arguments.
     */
    public final int changed;
    public final int changed1;

    public BottomSheetContent(boolean visible, SheetState sheetState, StringResources stringResources, ButtonLayout buttonLayout, List list, ActionHandle actionHandle, Function1 valueCallback, Function1 secondValueCallback, Function1 thirdValueCallback, Function0 action, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, int changed, int changed1) {
        this.visible = visible;
        this.sheetState = sheetState;
        this.strings = stringResources;
        this.buttonLayout = buttonLayout;
        this.items = list;
        this.actionHandle = actionHandle;
        this.valueCallback = valueCallback;
        this.secondValueCallback = secondValueCallback;
        this.thirdValueCallback = thirdValueCallback;
        this.action = action;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // The Integer argument above is unboxed and dropped, but its cast still throws if it is
        // not an Integer. OR 1 sets the lowest bit, the force flag of Compose's change mask, so
        // the re-run is not skipped; changed1 goes through updateChangedFlags without that bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ResultHolder.BottomSheet(this.visible, this.sheetState, this.strings, this.buttonLayout, this.items, this.actionHandle, this.valueCallback, this.secondValueCallback, this.thirdValueCallback, this.action, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
