/*
 * A composable lambda that shows the workspaceFiles string from the captured StringResources as a
 * 16 sp semi-bold title, with the default color and style.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.strings.StringResources;

public final class WorkspaceItemTitle implements kotlin.jvm.functions.Function2 {
    public final StringResources $labels;

    public WorkspaceItemTitle(StringResources stringResources) {
        this.$labels = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the changed flags' low two bits equal 2 and the composer is skipping, the title is
        // left as it was.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1619040336, intValue, -1, "com.soltevel.shell.ui.screens.WorkspaceItemRow.<anonymous> (AgentWorkspaceItemRow.kt:144)");
        }
        // The text is read from $labels on each run. Since $labels is final, different strings
        // need a new lambda instance.
        TextKt.Text__4IGK_g(this.$labels.workspaceFiles, null, 0L, TextUnitKt.getSp(16), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
