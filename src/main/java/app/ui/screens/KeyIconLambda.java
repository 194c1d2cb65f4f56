/*
 * Draws a decorative outlined key icon in the theme accent color. It captures no state, so the
 * single INSTANCE serves every use. Compose passes the composer and the changed flags, and invoke
 * either emits the icon or skips the group.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.KeyKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

public final class KeyIconLambda implements kotlin.jvm.functions.Function2 {
    public static final KeyIconLambda INSTANCE = new KeyIconLambda();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The icon is redrawn unless the low two bits of the flags are 2 and the composer is
        // skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-725725356, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$FrameworkSettingsContentKt.lambda-1.<anonymous> (FrameworkSettingsContent.kt:137)");
            }
            ImageVector key = KeyKt.getKey(Icons.Outlined.INSTANCE);
            long tint = ThemeColors.ThemeColorsHelper.accentColor(composer, 0);
            // A null description keeps the icon out of accessibility text. Size is applied before
            // padding, so the 32dp box loses 6dp on each side and the glyph is drawn in 20dp (32 −
            // 2 × 6).
            IconKt.Icon_ww6aTOc(key, null, PaddingKt.padding_3ABfNKs(SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(32)), Dp.constructor_impl(6)), tint, composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
