/*
 * Draws a small fixed text badge and captures nothing, so one shared instance serves every caller.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

public final class WorkspaceRowLambda implements kotlin.jvm.functions.Function2 {
    /**
     * One instance suffices because invoke reads no instance state.
     */
    public static final WorkspaceRowLambda INSTANCE = new WorkspaceRowLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips only when the changed mask's low two bits equal 2 and the composer is skipping;
        // otherwise the text is drawn again.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-758400789, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$AgentWorkspaceItemRowKt.lambda-1.<anonymous> (AgentWorkspaceItemRow.kt:80)");
            }
            // The badge text is drawn at 9 sp in the theme's wowBlue color, padded 4 dp
            // horizontally and 1 dp vertically.
            TextKt.Text__4IGK_g("WowBlue", PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1)), AppTheme.Colors.wowBlue, TextUnitKt.getSp(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return kotlin.Unit.INSTANCE;
            }
            return kotlin.Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return kotlin.Unit.INSTANCE;
    }
}
