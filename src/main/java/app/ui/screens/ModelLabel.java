/*
 * A composable lambda that shows the current model tag from a LabelsState as a small label in the
 * accent color. It uses the theme's labelSmall style and is padded 6 dp horizontally and 1 dp
 * vertically. The state is read on each invocation, so the text follows whatever current() returns
 * during that composition.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;
import app.ui.screens.ThemeColors;

public final class ModelLabel implements kotlin.jvm.functions.Function2 {
    public final LabelsState $labelsState;

    public ModelLabel(LabelsState labelsState) {
        this.$labelsState = labelsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed flags equal 2 and the composer is skipping, nothing
        // changed, so drawing is skipped.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-156883331, intValue, -1, "com.soltevel.shell.ui.screens.AgentProviderModelPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentProviderModelPanel.kt:65)");
        }
        // The tag is read here at composition time rather than captured in the constructor, so it
        // reflects the latest state.
        String modelTag = this.$labelsState.current().modelTag;
        Modifier modifierPadding = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1));
        TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
        // The color comes from ThemeColors.accent, read through the composer each time the label
        // is drawn.
        TextKt.Text__4IGK_g(modelTag, modifierPadding, ThemeColors.accent(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
