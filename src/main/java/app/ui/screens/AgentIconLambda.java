/*
 * Draws a 20dp outlined plus icon tinted with the theme accent color, and uses the createAgent
 * string as its accessibility description. An instance is a Compose content block. The caller
 * passes the composer and the changed flags. invoke then either emits the icon or tells the
 * composer to keep what it emitted before.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.AddKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;
import app.strings.StringResources;

public final class AgentIconLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Only the createAgent text is used, and it is read on every draw rather than copied at
     * construction.
     */
    public final StringResources strings;

    public AgentIconLambda(StringResources stringResources) {
        this.strings = stringResources;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The body is skipped only when the two low flag bits equal 2 and the composer is
        // skipping. For example, flags 2 on a skipping composer go to skipToGroupEnd, while flags
        // 3 or a non-skipping composer redraw the icon.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1075773120, intValue, -1, "com.soltevel.shell.ui.screens.AgentListSection.<anonymous>.<anonymous> (SidebarAgentList.kt:53)");
            }
            ImageVector add = AddKt.getAdd(Icons.Outlined.INSTANCE);
            String description = this.strings.createAgent;
            long tint = ThemeColors.ThemeColorsHelper.accentColor(composer, 0);
            IconKt.Icon_ww6aTOc(add, description, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20)), tint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
