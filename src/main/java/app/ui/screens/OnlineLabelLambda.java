/*
 * Stateless composable slot, shared through INSTANCE, that draws a fixed short label. The text is
 * 10 sp in the app label color, with 6 dp of padding left and right and 1 dp top and bottom.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import apptheme.AppColors;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class OnlineLabelLambda implements Function2 {
    /**
     * No values are captured, so one instance is enough for every call site.
     */
    public static final OnlineLabelLambda INSTANCE = new OnlineLabelLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low flag bits are 2 and the composer can skip, the label from the last
        // composition is kept as it is.
        if ((intValue & 3) != 2 || !p0.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1723236243, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$HistorySidebarGroupsKt.lambda-12.<anonymous> (HistorySidebarGroups.kt:267)");
            }
            // The label text is a fixed literal here, not a string table entry, so it does not
            // change with the string table.
            TextKt.Text__4IGK_g("\u5728\u7ebf", PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1)), AppColors.labelColor, TextUnitKt.getSp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 3126, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
