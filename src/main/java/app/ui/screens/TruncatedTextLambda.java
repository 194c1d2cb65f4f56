/*
 * Draws a short tag label in the small label style, padded 4dp horizontally and 1dp vertically.
 * Compose calls invoke with the composer and the changed flags, and the body runs only when the
 * group cannot be skipped.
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
import kotlin.text.StringsKt;

/**
 * Draws the captured text as a small label in the tag text color, after passing it through
 * take with a limit of 20.
 */
public final class TruncatedTextLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The text is cut at draw time, so the full string is kept here.
     */
    public final String text;

    public TruncatedTextLambda(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The label is drawn unless the low two flag bits are 2 and the composer is skipping,
        // which reuses the earlier output.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-111774110, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:200)");
            }
            // take keeps the first 20 characters. A 25-character text becomes its first 20, while
            // a 7-character text or an empty string passes through unchanged.
            String str = StringsKt.take(this.text, 20);
            androidx.compose.ui.Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(4), Dp.constructor_impl(1));
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            TextKt.Text__4IGK_g(str, modifier, AppTheme.Colors.tagTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
