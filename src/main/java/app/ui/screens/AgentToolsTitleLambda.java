/*
 * Composable content slot that draws the agent tools title in 16 sp semi-bold text. The text comes
 * from the string table of the captured settings state.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AgentToolsTitleLambda implements Function2 {
    public final SettingsState agentData;

    public AgentToolsTitleLambda(SettingsState settingsState) {
        this.agentData = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low two bits of the changed flags equal 2 when no input changed. For example, flags
        // 2 with a composer that allows skipping go to skipToGroupEnd. Flags 0, or a composer that
        // cannot skip, emit the title.
        if ((intValue & 3) != 2 || !p0.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2075436984, intValue, -1, "com.soltevel.shell.ui.screens.AgentToolsPanel.<anonymous>.<anonymous> (AgentToolsPanel.kt:140)");
            }
            // The string table is read on every run rather than cached, so a new table shows up
            // the next time this group recomposes.
            String title = this.agentData.getStrings().agentTools;
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            TextKt.Text__4IGK_g(title, null, 0L, TextUnitKt.getSp(16), null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 199680, 0, 131030);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
