/*
 * Draws one provider entry as 12 sp text. The name is chosen in Chinese or English by
 * viewModel.useChinese, and the entry is marked when it is the view model's selected provider. A
 * selected entry gets semi-bold weight and ThemeColors2.selectedColor, and any other entry gets
 * normal weight and the normal text color. Both the view model and the item are read on each
 * invoke, so a new selection shows on the next composition.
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

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.ThemeColors2;

public final class FrameworkSettingsItem implements Function2 {
    public final SettingsState viewModel;
    public final ApiProvider item;

    public FrameworkSettingsItem(SettingsState viewModel, ApiProvider item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1247075716, intValue, -1,
                        "com.nimbus.shell.ui.screens.FrameworkSettingsContent.<anonymous>.<anonymous>.<anonymous> (FrameworkSettingsContent.kt:176)");
            }
            SettingsState viewModel = this.viewModel;
            boolean useChinese = viewModel.useChinese;
            ApiProvider item = this.item;
            String label = useChinese ? item.nameZh : item.nameEn;
            // Adds 8 dp of horizontal and 5 dp of vertical padding around the label.
            Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(8),
                    Dp.constructor_impl(5));
            long sp = TextUnitKt.getSp(12);
            ApiProvider selectedProvider = viewModel.selectedProvider;
            FontWeight.Companion companion = FontWeight.Companion;
            // Selection is tested by reference with ==, so a separate ApiProvider object with
            // equal contents is drawn as unselected.
            FontWeight weight = selectedProvider == item ? companion.getSemiBold() : companion.getNormal();
            long color;
            if (selectedProvider == item) {
                // Each branch opens its own replace group, with a distinct key, around a
                // composable color lookup so the composer keeps the two paths apart. The
                // endReplaceGroup below closes whichever group was opened.
                composer.startReplaceGroup(1436214967);
                color = ThemeColors2.selectedColor(composer, 0);
            } else {
                composer.startReplaceGroup(1436215709);
                color = ThemeColors2.normalTextColor(composer, 0);
            }
            composer.endReplaceGroup();
            TextKt.Text__4IGK_g(label, modifier, color, sp, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3120, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
