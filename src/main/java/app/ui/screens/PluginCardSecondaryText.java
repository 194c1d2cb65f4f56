/*
 * Composable badge text for a plugin card that shows the embedded label from the string resources.
 * It uses the small label style, the theme's label colour and 6 dp by 1 dp of padding. It skips
 * drawing when Compose reports that its inputs are unchanged and the composer can skip.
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
import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PluginCardSecondaryText implements Function2 {
    public final StringResources strings;

    public PluginCardSecondaryText(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1407227564, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:180)");
            }
            // The label is read from the held resources each time the lambda draws.
            String str = this.strings.embedded;
            // The two arguments are horizontal then vertical padding: 6 dp left and right, 1 dp
            // top and bottom.
            Modifier padding = PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(6), Dp.constructor_impl(1));
            // The typography comes from the enclosing MaterialTheme, so this badge matches the
            // built-in badge whenever both sit under the same theme.
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            // Apart from the text, the call matches the built-in badge, so the two badges line up
            // when shown together.
            TextKt.Text__4IGK_g(str, padding, ThemeColors2.labelColor(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
