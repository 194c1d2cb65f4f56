/*
 * Composable body that draws the fixed label "WowBlue" as small padded text in the palette's text
 * colour. It captures nothing, so one INSTANCE is shared, and AgentParamsPanelLambdas wraps that
 * instance under the same group key that appears in its trace event.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.palette.Colors;

public final class AgentParamsPanelLambda implements kotlin.jvm.functions.Function2 {
    public static final AgentParamsPanelLambda INSTANCE = new AgentParamsPanelLambda();

    public AgentParamsPanelLambda() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed mask equal 2 and the composer reports skipping,
        // nothing is drawn and the whole group is skipped.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // Trace start and end are both guarded by the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1878692155, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$AgentParamsPanelKt.lambda-1.<anonymous> (AgentParamsPanel.kt:99)");
            }
            // Padding is 6 dp horizontal and 1 dp vertical around 10 sp text.
            TextKt.Text__4IGK_g("WowBlue", PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(6), Dp.constructor_impl(1)), Colors.textColor, TextUnitKt.getSp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
