/*
 * Composable content slot with no state, shared through one INSTANCE. It draws a fixed label
 * string at 10 sp, with 6 dp horizontal and 1 dp vertical padding, in AppColors.labelColor.
 * ComposableSingletons wraps this instance once, under the same key this code passes to
 * traceEventStart. It does not draw when the changed flags and composer allow skipping.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.palette.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WowBlueLabelLambda implements Function2 {
    public static final WowBlueLabelLambda INSTANCE = new WowBlueLabelLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1305617838, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$SettingsCardComponentsKt.lambda-1.<anonymous> (SettingsCardComponents.kt:87)");
            }
            // The text is a literal and not taken from StringResources, so it stays the same
            // whatever the language setting.
            TextKt.Text__4IGK_g("WowBlue", PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1)), AppColors.labelColor, TextUnitKt.getSp(10), null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
