/*
 * Composable content lambda that draws the trusted string from the captured resources as a small
 * tag. It uses the theme's labelSmall style with a 9 sp size override, the secondary text color,
 * and padding of 4 dp horizontally and 1 dp vertically.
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
import app.ui.screens.ThemeColorsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SmallLabelText implements Function2 {
    public final StringResources $r;

    public SmallLabelText(StringResources r) {
        this.$r = r;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int _changed1 = ((Number) obj2).intValue();
        // Skips when the two lowest change bits equal 2 and the composer may skip, keeping the
        // text drawn last time.
        if ((_changed1 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-344160266, _changed1, -1, "com.example.shell.ui.screens.FrameworkDirectorySection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SidebarFrameworkDirectory.kt:231)");
            }
            // The style is looked up on each draw, so a theme change reaches this label. The
            // explicit color and size passed to Text take precedence over the style's own values.
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            TextKt.Text__4IGK_g(this.$r.trusted, PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl((float) 4), Dp.constructor_impl((float) 1)), ThemeColorsHelper.secondaryText(composer, 0), TextUnitKt.getSp(9), null, null, null, 0, null, null, 0, 0, false, 0, 0, null, labelSmall, composer, 3120, 0, 65520);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
