/*
 * Composable content for a 16 dp outlined open-in-new icon. Its content description is the open
 * string, and its tint comes from ThemeColors.iconTint. Compose skips it when the low two bits of
 * the change mask are 2 and the composer is skipping. Otherwise it draws the icon, wrapped in
 * trace calls only when tracing is active.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.OpenInNewKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.strings.StringResources;
import app.ui.screens.ThemeColors;

// 新窗口打开图标
public final class OpenInNewIcon implements Function2 {
    public final StringResources strings;

    public OpenInNewIcon(StringResources stringResources) {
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
                ComposerKt.traceEventStart(-792469404, intValue, -1, "com.soltevel.shell.ui.screens.WorkspaceItemRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentWorkspaceItemRow.kt:88)");
            }
            // Only strings.open is read from the captured resources, and it is read again on every
            // run that is not skipped.
            IconKt.Icon_ww6aTOc(OpenInNewKt.getOpenInNew(Icons.Outlined.INSTANCE), this.strings.open, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16)), ThemeColors.iconTint(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
