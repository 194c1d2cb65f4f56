/*
 * Composable badge for one trigger. A CRON trigger shows the scheduled string in the cron color,
 * and every other type shows the human string in the interval color. The text is 9 sp with 4 dp
 * horizontal and 1 dp vertical padding, and both strings come from the captured settings state's
 * string table.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.soltevel.kernel.trigger.TriggerEngine.TriggerType;

import apptheme.AppColors;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import com.soltevel.kernel.trigger.TriggerEngine;

public final class TriggerTypeLabelLambda implements Function2 {
    /**
     * Its type field is read on each run and decides both the badge text and its color.
     */
    public final TriggerEngine.Trigger trigger;
    public final SettingsState stringsProvider;

    public TriggerTypeLabelLambda(TriggerEngine.Trigger trigger, SettingsState settingsState) {
        this.trigger = trigger;
        this.stringsProvider = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips only when the low flag bits are 2, meaning unchanged, and the composer allows
        // skipping. Otherwise the badge is drawn again.
        if ((intValue & 3) != 2 || !p0.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1352503689, intValue, -1, "com.soltevel.shell.ui.screens.AgentTriggersPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentTriggersPanel.kt:63)");
            }
            TriggerEngine.Trigger trigger = this.trigger;
            TriggerType triggerType = trigger.type;
            TriggerType triggerType2 = TriggerType.CRON;
            SettingsState settingsState = this.stringsProvider;
            // The test is reference equality with CRON, so every other type, including a null
            // type, gets the human label without throwing.
            String str = triggerType == triggerType2 ? settingsState.getStrings().scheduled : settingsState.getStrings().human;
            Modifier padding_VpY3zN4 = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1));
            long sp = TextUnitKt.getSp(9);
            // The color uses the same test on the same field as the text, so a CRON badge pairs
            // scheduled with cronColor and any other type pairs human with intervalColor.
            TextKt.Text__4IGK_g(str, padding_VpY3zN4, trigger.type == triggerType2 ? AppColors.cronColor : AppColors.intervalColor, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 3120, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
