/*
 * Composable content for a delete icon button. It draws the outlined delete icon at 16 dp,
 * labelled for accessibility with the delete string from the settings state and tinted with the
 * theme's delete colour. When Compose reports that nothing changed and the composer can skip, it
 * skips the group instead of drawing again.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeleteIconButtonContent implements Function2 {
    public final SettingsState state;

    public DeleteIconButtonContent(SettingsState settingsState) {
        this.state = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low two bits of the changed mask equal 2 only when the inputs are known to be
        // unchanged, so the icon is skipped only if that holds and the composer also allows
        // skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2053836659, intValue, -1, "com.soltevel.shell.ui.screens.AgentToolsPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentToolsPanel.kt:83)");
            }
            // The label is read from the state each time this group draws, so new strings in the
            // state appear on the next recomposition.
            String str = this.state.getStrings().delete;
            Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16));
            IconKt.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Outlined.INSTANCE), str, size, ThemeColors2.deleteIconTint(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping still has to close the group so the composer stays in step with its stored
            // slots.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
