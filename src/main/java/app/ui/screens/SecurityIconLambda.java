/*
 * Composable content slot with no state, shared through one INSTANCE. It draws the outlined
 * security icon in the theme's accent color, with no content description and the default modifier.
 * When the changed flags and composer allow skipping, it only skips to the end of the group;
 * otherwise it draws, with trace events around the draw while tracing is on.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.SecurityKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: TwinPairingDialogs.kt */
public final class SecurityIconLambda implements Function2 {
    public static final SecurityIconLambda INSTANCE = new SecurityIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1551003956, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$TwinPairingDialogsKt.lambda-2.<anonymous> (TwinPairingDialogs.kt:164)");
            }
            // A null content description leaves the icon without an accessibility label.
            IconKt.Icon_ww6aTOc(SecurityKt.getSecurity(Icons.Outlined.INSTANCE), null, null, ThemeColors2.accentColor(composer, 0), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
