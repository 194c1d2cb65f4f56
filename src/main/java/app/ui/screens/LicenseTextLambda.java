/*
 * Draws the license heading as a single semi-bold Text with every other style argument left at its
 * default; one shared object is held in instance.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

public final class LicenseTextLambda implements kotlin.jvm.functions.Function2 {
    public static final LicenseTextLambda instance = new LicenseTextLambda();

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) value).intValue();
        // A changed mask of 2 plus a skipping composer skips the text; any other mask draws it.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Key 134947151 matches licenseTextLambda in LicenseComposables.
                ComposerKt.traceEventStart(134947151, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$LicenseScreenKt.lambda-1.<anonymous> (LicenseScreen.kt:38)");
            }
            // The heading is a fixed literal, not taken from StringResources, so it does not
            // change with the app's language setting.
            TextKt.Text__4IGK_g("\u8bb8\u53ef\u8bc1 \u00b7 AGPL-3.0", null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 196614, 0, 131038);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
