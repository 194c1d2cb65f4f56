/*
 * Stateless composable callback that draws the outlined hub icon, tinted by the dialog icon color,
 * with the usual skip check and trace events around it.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.HubKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.ThemeColors2;

public final class HubIconContent implements kotlin.jvm.functions.Function2 {

    /**
     * One shared instance, wrapped by ComposableSingletons2.hubIconLambda.
     */
    public static final HubIconContent INSTANCE = new HubIconContent();

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1956082755, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$TwinPairingDialogsKt.lambda-3.<anonymous> (TwinPairingDialogs.kt:223)");
            }
            // The content description is null, so accessibility services get no label for this
            // icon; only the tint is read through the composer.
            IconKt.Icon_ww6aTOc(HubKt.getHub(Icons.Outlined.INSTANCE), null, null, ThemeColors2.dialogIconTint(composer, 0), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
