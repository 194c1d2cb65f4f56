/*
 * Composable title content that shows the resource's workspaceFiles string in semi-bold at 16sp,
 * with no modifier or color override.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.strings.StringResources;

public final class WorkspaceItemTitle2 implements kotlin.jvm.functions.Function2 {
    public final StringResources item;

    public WorkspaceItemTitle2(StringResources item) {
        this.item = item;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Number) p2).intValue();
        // Runs the body unless the low two bits of the changed flags equal 2 and the composer is
        // skipping. Flags of 2 or 6 then skip and keep the previous text.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(975613415, intValue, -1, "com.soltevel.shell.ui.screens.WorkspaceItemRow.<anonymous> (AgentWorkspaceItemRow.kt:130)");
            }
            // The string is read each time the body runs, so a different StringResources instance
            // passed in shows its own value.
            String str = this.item.workspaceFiles;
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            TextKt.Text__4IGK_g(str, null, 0L, TextUnitKt.getSp(16), null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

}
