/*
 * Renders the agents heading as a small label in the theme accent color, padded 6dp horizontally
 * and 1dp vertically. Compose calls invoke with the composer and the changed flags. invoke either
 * draws the text or skips the whole group when nothing changed, keeping the earlier output.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;
import app.strings.StringResources;

public final class AgentNameTextLambda implements kotlin.jvm.functions.Function2 {
    public final StringResources strings;

    public AgentNameTextLambda(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The text is drawn unless the low two flag bits are 2 and the composer is skipping. In
        // that case skipToGroupEnd reuses the previous output instead of emitting Text again.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1234174562, intValue, -1, "com.soltevel.shell.ui.screens.AgentListSection.<anonymous>.<anonymous>.<anonymous> (SidebarAgentList.kt:109)");
            }
            String str = this.strings.agents;
            androidx.compose.ui.Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1));
            // The typography lookup goes through the composer, so the label's style follows
            // whatever MaterialTheme encloses this block.
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            TextKt.Text__4IGK_g(str, modifier, ThemeColors.ThemeColorsHelper.accentColor(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
