/*
 * Draws a small badge text label as a stateless composable lambda, shared through the single
 * INSTANCE that SettingsLambdas wraps under the same key, -2004769205, that this body uses for its
 * trace section.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import palette.Colors;

public final class AgentSkillsLabel implements Function2 {
    public static final AgentSkillsLabel INSTANCE = new AgentSkillsLabel();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = ((Number) p1).intValue();
        // The body runs unless the low two bits of changed equal 2 and the composer is currently
        // skipping; in that case skipToGroupEnd keeps the output from the previous composition.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2004769205, changed, -1, "com.example.shell.ui.screens.ComposableSingletons$AgentSkillsPanelKt.lambda-1.<anonymous> (AgentSkillsPanel.kt:69)");
            }
            // The text is padded 4 dp horizontally and 1 dp vertically, and drawn in
            // Colors.badgeColor at 9 sp.
            TextKt.Text__4IGK_g("WowBlue", PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1)), Colors.badgeColor, TextUnitKt.getSp(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
