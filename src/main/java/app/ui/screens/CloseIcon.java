/*
 * Composable content lambda that draws the outlined close icon, labelled with the close string
 * from the captured resources and tinted by ThemeColorsHelper.iconTint.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.strings.StringResources;
import app.ui.screens.ThemeColorsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseIcon implements Function2 {
    public final StringResources $r;

    public CloseIcon(StringResources r) {
        this.$r = r;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int _changed1 = ((Number) obj2).intValue();
        // Skips when the two lowest change bits equal 2 and the composer allows skipping. For
        // example, flags 2 give 2 & 3 = 2 and skip, while flags 3 give 3 and redraw.
        if ((_changed1 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace markers run only while a composition trace is recording, and start and end
            // stay paired around the icon.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(596997735, _changed1, -1, "com.example.shell.ui.screens.AddFrameworkScreen.<anonymous>.<anonymous>.<anonymous> (AddFrameworkScreen.kt:68)");
            }
            IconKt.Icon_ww6aTOc(CloseKt.getClose(Icons.Outlined.INSTANCE), this.$r.close, null, ThemeColorsHelper.iconTint(composer, 0), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
