/*
 * Draws a 16 dp filled close icon in a Compose slot. The icon's content description is the close
 * string from the settings state, and its tint comes from the theme helper. Compose calls invoke
 * with the composer and the change flags as untyped arguments, and invoke returns Unit.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseIconSlot implements Function2 {
    /**
     * Read on every call that is not skipped, so the description follows whatever strings this
     * state holds at that moment.
     */
    public final SettingsState uiState;

    public CloseIconSlot(SettingsState uiState) {
        this.uiState = uiState;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // The body is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping. For example, flags 2 with skipping enabled skips, while flags 1 always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-455773930, changed, -1, "com.soltevel.shell.ui.screens.FrameworkSettingsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FrameworkSettingsContent.kt:153)");
            }
            ImageVector imageVector = CloseKt.getClose(Icons.Filled.INSTANCE);
            String contentDescription = this.uiState.getStrings().close;
            long tint = ThemeColors.ThemeColorsHelper.closeIconTint(composer, 0);
            IconKt.Icon_ww6aTOc(imageVector, contentDescription, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl((float) 16)), tint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
