/*
 * Draws the filled back-arrow icon, using callback.back as its content description, as a
 * composable body that takes a Composer and a changed mask. Trace markers wrap the drawing only
 * while composition tracing is on.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.strings.StringResources;

public final class BackIconContent implements Function2 {
    public final StringResources callback;

    public BackIconContent(StringResources callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the low two bits of the changed mask are 2 and the composer reports it may skip,
        // the group is jumped over and the icon is not emitted again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-985444410, intValue, -1,
                        "com.nimbus.shell.ui.screens.PluginMarketScreen.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:50)");
            }
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), callback.back, null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
