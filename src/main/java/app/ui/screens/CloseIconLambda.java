/*
 * Draws a filled close icon tinted with the theme icon colour, as a composable body held in one
 * static instance that CloseIconSingletons wraps.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class CloseIconLambda implements kotlin.jvm.functions.Function2 {
    public static final CloseIconLambda instance = new CloseIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed flags equal 2 and the composer is skipping, the
        // group is jumped over; otherwise the icon is emitted again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-242923163, intValue, -1, "com.example.shell.ui.screens.ComposableSingletons$AttachmentPreviewDialogsKt.lambda-1.<anonymous> (AttachmentPreviewDialogs.kt:122)");
            }
            // The content description is a fixed string, and the tint is read from
            // ThemeColorsHelper with the current composer each time the body runs.
            IconKt.Icon_ww6aTOc(CloseKt.getClose(Icons.Filled.INSTANCE), "关闭", null, ThemeColors.ThemeColorsHelper.iconColor(composer, 0), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
