/*
 * Draws the default back-arrow icon with its fixed content description string as composable
 * content; one shared object is held in instance.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class BackIconLambda implements kotlin.jvm.functions.Function2 {
    public static final BackIconLambda instance = new BackIconLambda();

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) value).intValue();
        // With a changed mask of 2 and a composer that can skip, nothing is drawn and the group is
        // closed; a mask of 3 or 0 draws the icon.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing uses key 1540744464, the same key LicenseComposables registers for this
                // lambda.
                ComposerKt.traceEventStart(1540744464, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$LicenseScreenKt.lambda-2.<anonymous> (LicenseScreen.kt:40)");
            }
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), "\u8fd4\u56de", null, 0L, composer2, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
