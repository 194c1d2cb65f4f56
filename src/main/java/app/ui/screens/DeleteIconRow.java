/*
 * Composable content lambda that draws a 16 dp outlined delete icon, labelled with the delete
 * string from the captured resources and tinted by ThemeColorsHelper.iconTint.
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

import app.strings.StringResources;
import app.ui.screens.ThemeColorsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeleteIconRow implements Function2 {
    public final StringResources $r;

    public DeleteIconRow(StringResources r) {
        this.$r = r;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int _changed1 = ((Number) obj2).intValue();
        // Drawing is skipped only when the two lowest change bits equal 2 and the composer reports
        // that it may skip. Flags of 0, 1 or 3 in those bits always draw.
        if ((_changed1 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1657923150, _changed1, -1, "com.example.shell.ui.screens.WorkspaceItemRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentWorkspaceItemRow.kt:97)");
            }
            // An explicit size modifier is passed here, so the icon is fixed at 16 dp rather than
            // using its default size.
            IconKt.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Outlined.INSTANCE), this.$r.delete, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl((float) 16)), ThemeColorsHelper.iconTint(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
