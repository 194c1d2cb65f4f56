/*
 * Restartable composable wrapper that calls AppUtilsKt.MainScreenHeader again with the resources,
 * three strings, action handle and four callbacks it captured, so the header can be recomposed
 * from its saved arguments.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.strings.StringResources;
import app.util.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeFrameworkCard implements Function2 {
    public final String $description;
    public final Function1 $onActivate;
    public final Function0 $onFailedInteractions;
    public final String $path;
    public final StringResources $r;
    public final ActionHandle $state;
    public final Function0 $status;
    public final Function0 $trackEventDismiss;
    public final String $trackedEventType;
    public final int $$changed;

    /**
     * The three strings go to $path, $description and $trackedEventType in order and are forwarded
     * in that same order; the callbacks keep their order in the same way.
     */
    public RecomposeFrameworkCard(StringResources r, String str, String str2, String str3, ActionHandle actionHandle, Function1 valueCallback, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.$r = r;
        this.$path = str;
        this.$description = str2;
        this.$trackedEventType = str3;
        this.$state = actionHandle;
        this.$onActivate = valueCallback;
        this.$onFailedInteractions = function0;
        this.$status = function02;
        this.$trackEventDismiss = function03;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The int argument is ignored. The saved $$changed, with its lowest bit set, is run through
     * updateChangedFlags and passed as the header's change flags.
     */
    public final void invoke(Composer composer, int i) {
        AppUtilsKt.MainScreenHeader(this.$r, this.$path, this.$description, this.$trackedEventType, this.$state, this.$onActivate, this.$onFailedInteractions, this.$status, this.$trackEventDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
