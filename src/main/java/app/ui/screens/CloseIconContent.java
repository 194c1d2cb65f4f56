/*
 * Draws a 16 dp outlined close icon tinted by ThemeColors2.iconColor, with its content description
 * taken from viewModel.getStrings().close. The strings are read on each run of invoke rather than
 * stored at construction, so a change to the view model's strings shows on the next composition of
 * this body.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.ThemeColors2;

public final class CloseIconContent implements Function2 {
    public final SettingsState viewModel;

    public CloseIconContent(SettingsState viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the low two bits of the changed mask are 2 and the composer may skip, the icon is
        // not emitted again and the group is jumped to its end.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1773992015, intValue, -1,
                        "com.nimbus.shell.ui.screens.AgentTriggersPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentTriggersPanel.kt:87)");
            }
            IconKt.Icon_ww6aTOc(CloseKt.getClose(Icons.Outlined.INSTANCE), viewModel.getStrings().close,
                    SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), ThemeColors2.iconColor(composer, 0), composer,
                    384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
