/*
 * Composable badge text for a plugin card whose text and colour are both fixed when the lambda is
 * built. It draws in the small label style with 6 dp by 1 dp of padding. It skips drawing when
 * Compose reports that its inputs are unchanged and the composer can skip.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PluginCardText implements Function2 {
    /**
     * Shown as given; it is not looked up in any string resources.
     */
    public final String text;
    /**
     * A packed Compose colour value, passed straight to Text instead of the theme's label colour.
     */
    public final long color;

    public PluginCardText(String text, long color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1399847243, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:188)");
            }
            // Uses the same horizontal 6 dp and vertical 1 dp padding as the other card badges.
            Modifier padding = PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(6), Dp.constructor_impl(1));
            // The typography comes from the enclosing MaterialTheme, so only the colour differs
            // from the other badges.
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            TextKt.Text__4IGK_g(this.text, padding, this.color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
