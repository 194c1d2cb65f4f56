/*
 * Composable slot that draws the active label from the captured string table. It uses the small
 * label style of the current Material typography, the app label color, and 8 dp horizontal and 4
 * dp vertical padding.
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

import apptheme.AppColors;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PluginCardLabelLambda implements Function2 {
    public final StringResources strings;

    public PluginCardLabelLambda(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips only when the low flag bits are 2, meaning unchanged, and the composer allows
        // skipping. Any other case re-emits the label.
        if ((intValue & 3) != 2 || !p0.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(742207993, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:250)");
            }
            String label = this.strings.active;
            Modifier padding_VpY3zN4 = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(8), Dp.constructor_impl(4));
            // The typography is read through the composer, so the label follows whatever
            // MaterialTheme encloses this content.
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(p0, MaterialTheme.$stable).getLabelSmall();
            // Both an explicit color and labelSmall are passed. Material's Text lets a specified
            // color take precedence over the style's color, so the label always uses
            // AppColors.labelColor.
            TextKt.Text__4IGK_g(label, padding_VpY3zN4, AppColors.labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, p0, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
