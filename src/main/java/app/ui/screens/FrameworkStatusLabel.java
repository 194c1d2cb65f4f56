/*
 * A composable lambda that draws a small status label for one connection status. It gets the text
 * from StatusLabels.labelFor with the supplied strings and paints it in the status's own color at
 * 9 sp, using the theme's labelSmall style. The label is padded 4 dp horizontally and 1 dp
 * vertically. The status and strings are fixed at construction, and each invoke only reads them.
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
import app.strings.StringResources;

public final class FrameworkStatusLabel implements kotlin.jvm.functions.Function2 {
    public final ConnectionStatus $item;
    public final StringResources $labels;

    public FrameworkStatusLabel(ConnectionStatus ringStatus, StringResources stringResources) {
        this.$item = ringStatus;
        this.$labels = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed flags equal 2, no parameter changed. If the
        // composer is also skipping, the whole body is skipped and the earlier output stays.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // traceEventEnd below runs under the same check, so every started trace event is closed.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1801914313, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkDirectorySection.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SidebarFrameworkDirectory.kt:194)");
        }
        String strLabelFor = StatusLabels.labelFor(this.$item, this.$labels);
        Modifier modifierPadding = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1));
        TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
        // The explicit 9 sp size and the status color replace the size and color that labelSmall
        // would give.
        TextKt.Text__4IGK_g(strLabelFor, modifierPadding, this.$item.color, TextUnitKt.getSp(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 3120, 0, 65520);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
