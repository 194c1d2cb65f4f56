/*
 * Draws the global skills title as 16 sp semibold text in a composable callback, skipping when
 * nothing changed and the composer allows it.
 */
package app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.strings.StringResources;

public final class SemiBoldTextContent implements kotlin.jvm.functions.Function2 {
    /**
     * Only its globalSkills field is read, once per run that is not skipped.
     */
    public final StringResources labelSource;

    public SemiBoldTextContent(final StringResources labelSource) {
        this.labelSource = labelSource;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        // Low bits equal to 2 mean no changed parameters and no forced run: flags 6 skip, while 7
        // draws.
        if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(440164646, intValue, -1, "com.soltevel.shell.ui.screens.GlobalSkillPoolPanel.<anonymous>.<anonymous> (GlobalSkillPoolPanel.kt:122)");
            }
            final String title = this.labelSource.globalSkills;
            final FontWeight.Companion companion = FontWeight.Companion;
            // No modifier, color or style is passed, so apart from size and weight the text keeps
            // Text's default style and color.
            TextKt.Text__4IGK_g(title, null, 0L, TextUnitKt.getSp(16), null, companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
