/*
 * Reads settings.showApiKey at draw time and picks both the icon and its content description from
 * that one flag, so the two always match.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.VisibilityKt;
import androidx.compose.material.icons.outlined.VisibilityOffKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Show/hide toggle icon for the API key field. */
public final class VisibilityIconLambda implements kotlin.jvm.functions.Function2 {
    public final SettingsState settings;

    public VisibilityIconLambda(SettingsState settings) {
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) value).intValue();
        // A changed mask of 2 with a skipping composer skips the icon; any other mask redraws it.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1027589149, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkSettingsContent.<anonymous>.<anonymous> (FrameworkSettingsContent.kt:202)");
            }
            // While the key is shown, the crossed-out eye is drawn with the hide string; while it
            // is hidden, the open eye is drawn with the show string.
            ImageVector icon = settings.showApiKey ? VisibilityOffKt.getVisibilityOff(Icons.Outlined.INSTANCE) : VisibilityKt.getVisibility(Icons.Outlined.INSTANCE);
            // Both labels come from settings.getStrings(), so they follow whatever language that
            // object supplies.
            IconKt.Icon_ww6aTOc(icon, settings.showApiKey ? settings.getStrings().hide : settings.getStrings().show, null, 0L, composer2, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
