/*
 * Composable body for a 16 dp outlined delete icon, tinted by ThemeColors2.deleteIconTint. Its
 * accessibility description is taken from the captured settings state's strings, so a new instance
 * is built for each SettingsState it is given.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.theme.ThemeColors2;

public final class AgentSkillDeleteIcon implements kotlin.jvm.functions.Function2 {
    /**
     * Read on every invocation, so the description follows whatever getStrings() returns when the
     * icon is drawn.
     */
    public final /* synthetic */ SettingsState $sdpSkill;

    public AgentSkillDeleteIcon(SettingsState agentParams) {
        this.$sdpSkill = agentParams;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A skipped group keeps the previous icon and does not read the strings at all.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(320383474, intValue, -1, "com.soltevel.shell.ui.screens.AgentSkillsPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentSkillsPanel.kt:75)");
            }
            IconKt.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Outlined.INSTANCE), this.$sdpSkill.getStrings().delete, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), ThemeColors2.deleteIconTint(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
