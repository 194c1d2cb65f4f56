/*
 * Draws the filled refresh icon, with callback.forceRefresh as its content description, as a
 * composable body that takes a Composer and a changed mask. The trace start and end calls wrap the
 * icon only while composition tracing is active, and they always come as a pair within one branch.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.strings.StringResources;

public final class RefreshIconContent implements Function2 {
    public final StringResources callback;

    public RefreshIconContent(StringResources callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // A low-two-bit value of 2 together with a skipping composer leaves the icon as it is and
        // skips the group.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(742434967, intValue, -1,
                        "com.nimbus.shell.ui.screens.PluginMarketScreen.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:58)");
            }
            IconKt.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), callback.forceRefresh, null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
