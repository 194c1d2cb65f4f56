/*
 * Shows the plugin type string as a small tag label in the plugin tag color, padded 6dp sideways
 * and 1dp vertically. Like the other label blocks here, invoke takes the composer and the changed
 * flags and either emits the Text or skips to the end of its group.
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

public final class PluginVersionLabel implements kotlin.jvm.functions.Function2 {
    public final StringResources strings;

    public PluginVersionLabel(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The label is drawn unless the low two flag bits are 2 and the composer is skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1392466922, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:193)");
            }
            String str = this.strings.pluginType;
            androidx.compose.ui.Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1));
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            // The color is a fixed theme constant rather than a composer lookup, so it does not
            // follow the enclosing MaterialTheme, while the text style does.
            TextKt.Text__4IGK_g(str, modifier, AppTheme.Colors.pluginTagColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
