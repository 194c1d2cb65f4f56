/*
 * Restartable composable wrapper that redraws an icon row with a label, a description and a click
 * action. Mode 0 calls SettingsFormComponentsKt.navigationLink, and any other mode calls
 * DeviceGuidesPanelKt.GuideRow; both get the same captured arguments.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.ui.guide.DeviceGuidesPanelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconComposableDispatch implements Function2 {
    public final ImageVector $icon;
    public final String $label;
    public final String $description;
    public final Function0 $onClick;
    public final int $$changed;
    public final int mode;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The int passed in by the caller is not read. The saved $$changed, with its lowest bit
        // set, is converted by updateChangedFlags and passed on.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int _changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SettingsFormComponentsKt.navigationLink(this.$icon, this.$label, this.$description, this.$onClick, composer, _changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                DeviceGuidesPanelKt.GuideRow(this.$icon, this.$label, this.$description, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The second int selects the target composable and the first is the saved change flags;
     * swapping them would send the call to the wrong row.
     */
    public IconComposableDispatch(ImageVector imageVector, String str, String str2, Function0 function0, int i, int i2) {
        this.mode = i2;
        this.$icon = imageVector;
        this.$label = str;
        this.$description = str2;
        this.$onClick = function0;
        this.$$changed = i;
    }
}
