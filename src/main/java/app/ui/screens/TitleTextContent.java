/*
 * Draws title.pluginManagementTitle as semi-bold text, as a composable body that takes a Composer
 * and a changed mask.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.strings.StringResources;

public final class TitleTextContent implements Function2 {
    public final StringResources title;

    public TitleTextContent(StringResources title) {
        this.title = title;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the low two bits of the changed mask are 2 and the composer can skip, the text is
        // not emitted again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The start and end markers run only while a composition trace is in progress, and the
            // later check keeps them paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1073922821, intValue, -1,
                        "com.nimbus.shell.ui.screens.PluginMarketScreen.<anonymous>.<anonymous> (PluginMarketScreen.kt:49)");
            }
            TextKt.Text__4IGK_g(title.pluginManagementTitle, null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 196608, 0, 131038);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
