/*
 * A composable lambda that shows a fixed string as a small muted label at 9 sp in the theme's
 * labelSmall style, padded 4 dp horizontally and 1 dp vertically. The text is set at construction.
 * The color is read from ThemeColors.muted on each run, so a theme change reaches it on
 * recomposition.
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
import androidx.compose.ui.unit.TextUnitKt;
import app.ui.screens.ThemeColors;

public final class SmallLabel implements kotlin.jvm.functions.Function2 {
    public final String $label;

    public SmallLabel(String str) {
        this.$label = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and the composer is skipping, the label is
        // left as drawn before.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(345656411, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkDirectorySection.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SidebarFrameworkDirectory.kt:188)");
        }
        Modifier modifierPadding = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1));
        TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
        long jK = ThemeColors.muted(composer, 0);
        // The 9 sp size and the muted color replace labelSmall's own values. The padding and size
        // match those used by FrameworkStatusLabel.
        TextKt.Text__4IGK_g(this.$label, modifierPadding, jK, TextUnitKt.getSp(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 3120, 0, 65520);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
