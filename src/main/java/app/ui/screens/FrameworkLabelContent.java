/*
 * Draws the small framework-directory caption as a composable content callback. It takes the
 * Composer and changed-flags, and skips when nothing changed and the composer allows skipping.
 * Otherwise it emits one padded Text using the captured string resources, with optional trace
 * events around it.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.strings.StringResources;
import app.theme.Theme;

public final class FrameworkLabelContent implements kotlin.jvm.functions.Function2 {
    /**
     * Source of the caption; only its frameworkDirectory field is read, once per run that is not
     * skipped.
     */
    public final StringResources labelSource;

    public FrameworkLabelContent(final StringResources labelSource) {
        this.labelSource = labelSource;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        // Low two bits equal to 2 mean no parameter changed and the run is not forced. For
        // example, flags 2 skip when skipping is allowed, while 3 or 0 render.
        if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-945063441, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkDirectorySection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SidebarFrameworkDirectory.kt:165)");
            }
            final String label = this.labelSource.frameworkDirectory;
            final Modifier companion = Modifier.Companion_2;
            // Padding is 4 dp on the left and right and 1 dp on the top and bottom of the text.
            final float horizontal = Dp.constructor_impl(4);
            final float vertical = Dp.constructor_impl(1);
            final MaterialTheme instance = MaterialTheme.INSTANCE;
            // The explicit 9 sp font size overrides the size in the labelSmall style, while the
            // color comes from Theme.Colors.smallLabelColor.
            TextKt.Text__4IGK_g(label, PaddingKt.padding_VpY3zN4(companion, horizontal, vertical), Theme.Colors.smallLabelColor, TextUnitKt.getSp(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, instance.getTypography(composer, MaterialTheme.$stable).getLabelSmall(), composer, 3120, 0, 65520);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
