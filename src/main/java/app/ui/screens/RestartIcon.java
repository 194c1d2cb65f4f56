/*
 * Composable content for a 16 dp outlined restart icon. Its content description is the
 * resetDocument string, and its tint comes from ThemeColors.iconTint. When the change mask's low
 * two bits are 2 and the composer is skipping, the body is skipped. Otherwise the icon is drawn,
 * with trace start and end calls only while tracing runs.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.RestartAltKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.strings.StringResources;
import app.ui.screens.ThemeColors;

// 重启图标
public final class RestartIcon implements Function2 {
    public final StringResources strings;

    public RestartIcon(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = ((Number) o2).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1755480101, intValue, -1, "com.soltevel.shell.ui.screens.WorkspaceItemRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentWorkspaceItemRow.kt:93)");
            }
            // Only strings.resetDocument is read from the captured resources, and it is read again
            // on each run that is not skipped.
            IconKt.Icon_ww6aTOc(RestartAltKt.getRestartAlt(Icons.Outlined.INSTANCE), this.strings.resetDocument, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16)), ThemeColors.iconTint(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
