/*
 * Draws the outlined refresh icon as a composable callback, labelled from the captured settings
 * state's strings and tinted with the action icon color. It skips when nothing changed and the
 * composer allows skipping.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.theme.ThemeColors2;

public final class RefreshIconContent2 implements kotlin.jvm.functions.Function2 {
    /**
     * Only getStrings() is called on it, once per run that is not skipped.
     */
    public final SettingsState state;

    public RefreshIconContent2(final SettingsState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        // Flags whose low two bits are 2, such as 2 or 6, skip the body when the composer is
        // skipping; flags with 0, 1 or 3 in those bits always draw.
        if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                // Trace events are emitted only while tracing is in progress, around the icon
                // call.
                ComposerKt.traceEventStart(767265084, intValue, -1, "com.soltevel.shell.ui.screens.AgentWorkspaceFilesPanel.<anonymous>.<anonymous> (AgentWorkspaceFilesPanel.kt:44)");
            }
            // Fixed 18 dp size. The label is read through state.getStrings() on every run,
            // so a replaced resource object shows on the next recomposition.
            IconKt.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.Outlined.INSTANCE), this.state.getStrings().refreshFileList, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), ThemeColors2.actionIconTint(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
