/*
 * Draws a 20 dp outlined eye icon whose glyph, content description and tint all follow one boolean
 * fixed at construction.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.VisibilityKt;
import androidx.compose.material.icons.outlined.VisibilityOffKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.ui.screens.ThemeColorsHelper;

public final class VisibilityIconLambda2 implements kotlin.jvm.functions.Function2 {
    public final boolean $isCompressed;

    public VisibilityIconLambda2(boolean z) {
        this.$isCompressed = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1034796381, intValue, -1, "com.soltevel.shell.ui.screens.HistorySidebar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistorySidebar.kt:83)");
            }
            boolean z = this.$isCompressed;
            // When the flag is true the crossed-out visibility-off icon is shown; otherwise the
            // open visibility icon is shown.
            ImageVector visibilityOff = z ? VisibilityOffKt.getVisibilityOff(Icons.Outlined.INSTANCE) : VisibilityKt.getVisibility(Icons.Outlined.INSTANCE);
            // The content description is chosen by the same flag, so the accessibility text stays
            // paired with the icon that is shown.
            String str = z ? "显示已压缩" : "隐藏已压缩";
            long tint;
            if (z) {
                // Each color read sits in a replace group with its own key, because the two
                // helpers are composable calls whose slots must not be confused when the flag
                // differs between compositions.
                composer.startReplaceGroup(-678968626);
                tint = ThemeColorsHelper.showColor(composer, 0);
            } else {
                composer.startReplaceGroup(-678967642);
                tint = ThemeColorsHelper.hideColor(composer, 0);
            }
            composer.endReplaceGroup();
            // Size comes from the modifier, and the tint is the color chosen above.
            IconKt.Icon_ww6aTOc(visibilityOff, str, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20)), tint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return kotlin.Unit.INSTANCE;
            }
            return kotlin.Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return kotlin.Unit.INSTANCE;
    }
}
