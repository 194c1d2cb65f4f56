/*
 * Composable content slot with no state, shared through one INSTANCE. It draws the outlined
 * warning icon tinted with AppColors.iconColor, with no content description or modifier. Drawing
 * is bypassed only when the low two bits of the changed flags equal 2 and the composer is
 * skipping, and in that case it skips to the end of the group.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.WarningKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.palette.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: TwinPairingDialogs.kt */
public final class WarningIconLambda implements Function2 {
    public static final WarningIconLambda INSTANCE = new WarningIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-344732583, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$TwinPairingDialogsKt.lambda-1.<anonymous> (TwinPairingDialogs.kt:85)");
            }
            // The tint is read from a field and not looked up through the composer, unlike the
            // accent and muted colors the other icons here use.
            IconKt.Icon_ww6aTOc(WarningKt.getWarning(Icons.Outlined.INSTANCE), null, null, AppColors.iconColor, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
