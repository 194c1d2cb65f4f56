/*
 * Composable body that renders the agent skills heading from the settings model's strings in 16 sp
 * semibold, skipping itself when the composer reports no change.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public final class SkillNameTextLambda implements kotlin.jvm.functions.Function2 {
    public final SettingsState model;

    public SkillNameTextLambda(SettingsState settingsState) {
        this.model = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low two bits equal to 2 while the composer is skipping mean the inputs are unchanged, so
        // the previously emitted text is kept.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1647377202, intValue, -1, "com.example.shell.ui.screens.AgentSkillsPanel.<anonymous>.<anonymous> (AgentSkillsPanel.kt:101)");
            }
            // The string is read from the model on each run rather than stored here, so a change
            // in the model's strings is picked up the next time this body runs.
            String str = this.model.getStrings().agentSkills;
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            TextKt.Text__4IGK_g(str, null, 0L, TextUnitKt.getSp(16), null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
