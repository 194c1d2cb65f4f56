/*
 * Draws an 18dp filled delete icon tinted with the color scheme's error color and described by the
 * uninstall string. The error color is read inside its own replace group. The composer therefore
 * records that lookup as a separate group between fetching the icon data and the Icon call.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;
import app.strings.StringResources;

public final class DeleteIconLambda implements kotlin.jvm.functions.Function2 {
    public final StringResources strings;

    public DeleteIconLambda(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The skip case is checked first: flags whose low two bits are 2 on a skipping composer
        // reuse the old output, and anything else draws.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1298026083, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:222)");
            }
            ImageVector delete = DeleteKt.getDelete(Icons.INSTANCE.getDefault());
            String str = this.strings.uninstall;
            // Inlined theme error-color getter.
            composer.startReplaceGroup(-2034064166);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2034064166, 0, -1, "com.soltevel.design.theme.ThemeColors.<get-error> (ArcoTheme.kt:237)");
            }
            // The error color comes from the MaterialTheme around this block, so a custom color
            // scheme changes the tint.
            long errorColor = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getError_0d7_KjU();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceGroup();
            IconKt.Icon_ww6aTOc(delete, str, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(18)), errorColor, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
