/*
 * Composable content that draws the text label for the OFFLINE connection status. The label comes
 * from StatusLabels with the captured strings and is coloured with that status's color. The block
 * is skipped when the change mask allows it and the composer is skipping. Otherwise it emits one
 * Text, wrapped in trace start and end calls only while tracing is on.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.strings.StringResources;

// 离线状态标签
public final class OfflineStatusLabel implements Function2 {
    public final StringResources strings;

    public OfflineStatusLabel(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = ((Number) o2).intValue();
        // The block is skipped only when the low two bits are 2 and the composer also reports
        // skipping; otherwise the body runs.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(3934048, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkDirectorySection.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SidebarFrameworkDirectory.kt:200)");
            }
            ConnectionStatus connectionStatus = ConnectionStatus.OFFLINE;
            String label = StatusLabels.label(connectionStatus, this.strings);
            // 4 dp of padding left and right, and 1 dp top and bottom.
            Modifier modifierPadding_VpY3zN4 = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1));
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            // The 9 sp size is passed as its own argument next to the labelSmall style, so the
            // label is drawn at 9 sp whatever size that style sets.
            long fontSize = TextUnitKt.getSp(9);
            TextKt.Text__4IGK_g(label, modifierPadding_VpY3zN4, connectionStatus.color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 3504, 0, 65520);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
