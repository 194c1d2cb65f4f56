/*
 * Draws one provider option as a small padded text label. The text is the provider's Chinese or
 * English name, chosen by settings.useChinese. Both color and weight depend on whether
 * settings.selectedProvider is this same provider object, compared by reference.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui.screens.ThemeColors;

/** Provider label; the selected provider is drawn semi-bold in the selected color. */
public final class SelectableLabelLambda implements kotlin.jvm.functions.Function2 {
    public final SettingsState settings;
    public final ApiProvider options;

    public SelectableLabelLambda(SettingsState settings, ApiProvider provider) {
        this.settings = settings;
        this.options = provider;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) value).intValue();
        // A changed mask of 2 with a skipping composer skips the label; any other mask redraws it.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(140172653, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkSettingsContent.<anonymous>.<anonymous>.<anonymous> (FrameworkSettingsContent.kt:189)");
            }
            long color;
            // Each branch opens its own replace-group key, so the two color reads sit in distinct
            // groups; the single endReplaceGroup below closes whichever one was opened.
            if (settings.selectedProvider == options) {
                composer2.startReplaceGroup(1436245015);
                color = ThemeColors.selectedColor(composer2, 0);
            } else {
                composer2.startReplaceGroup(1436245757);
                color = ThemeColors.unselectedColor(composer2, 0);
            }
            composer2.endReplaceGroup();
            // Padding is 8 dp horizontally and 5 dp vertically, at 12 sp; the selection test is
            // repeated here to pick SemiBold over Normal.
            TextKt.Text__4IGK_g(settings.useChinese ? options.nameZh : options.nameEn, PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(8), Dp.constructor_impl(5)), color, TextUnitKt.getSp(12), null, settings.selectedProvider == options ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3120, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
