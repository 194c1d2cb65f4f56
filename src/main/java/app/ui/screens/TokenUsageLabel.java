/*
 * Label content for one selectable item. It draws the text at 12sp with 12dp horizontal and 4dp
 * vertical padding. When selectedIndex equals targetIndex the text is semi-bold and white;
 * otherwise it uses normal weight and the theme text color. Reading the int state during
 * composition lets a change of selection recompose the label.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui.screens.ThemeColors;

public final class TokenUsageLabel implements kotlin.jvm.functions.Function2 {
    public final int targetIndex;
    public final String text;
    public final MutableIntState selectedIndex;

    public TokenUsageLabel(int targetIndex, String text, MutableIntState selectedIndex) {
        this.targetIndex = targetIndex;
        this.text = text;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Number) p2).intValue();
        // Skips only when the low two bits of the flags are 2 and the composer allows skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1331666984, intValue, -1, "com.soltevel.shell.ui.screens.TokenUsageStatsPanel.<anonymous>.<anonymous>.<anonymous> (TokenUsageStatsPanel.kt:50)");
            }
            Modifier padding_VpY3zN4 = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl((float) 12), Dp.constructor_impl((float) 4));
            long sp = TextUnitKt.getSp(12);
            IntState intState = this.selectedIndex;
            FontWeight.Companion companion = FontWeight.Companion;
            // With selectedIndex 2 and targetIndex 2 this picks SemiBold; with targetIndex 0 it
            // picks Normal.
            FontWeight normal = intState.getIntValue() == this.targetIndex ? companion.getSemiBold() : companion.getNormal();
            // The replace group brackets the conditional call to ThemeColors.textColor, which runs
            // only for unselected labels, so switching between branches keeps the composer's slots
            // consistent.
            composer.startReplaceGroup(-2110926363);
            long j = intState.getIntValue() == this.targetIndex ? Color.Companion.getWhite_0d7_KjU() : ThemeColors.textColor(composer, 0);
            composer.endReplaceGroup();
            TextKt.Text__4IGK_g(this.text, padding_VpY3zN4, j, sp, null, normal, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

}
