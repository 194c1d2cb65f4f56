/*
 * Composable content slot that draws a small tag label for a CommandSource. The language flag of
 * the captured StringResources picks which of the source's two texts is shown. The text is drawn
 * at 10 sp, with 6 dp horizontal and 1 dp vertical padding, in the source's own textColor. When
 * the changed flags and composer allow skipping, nothing is drawn and the composer skips to the
 * end of the group.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.strings.StringResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: SettingsCardComponents.kt */
public final class FrameworkItemTextLambda implements Function2 {
    public final StringResources $item;
    /**
     * Supplies both candidate texts and the color they are drawn in.
     */
    public final CommandSource $labels;

    public FrameworkItemTextLambda(StringResources stringResources, CommandSource commandSource) {
        this.$item = stringResources;
        this.$labels = commandSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Drawing is bypassed only when the low two bits of the flags equal 2 and the composer is
        // skipping; in every other case the label is drawn.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(990873769, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkItemSection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsCardComponents.kt:80)");
            }
            // The Chinese strings take the short (Chinese) tag text; the English ones the long text.
            String str = this.$item.isChinese ? this.$labels.shortText : this.$labels.longText;
            CommandSource commandSource = this.$labels;
            // The color comes from the CommandSource and not from the theme, so each source can
            // show its tag in its own color.
            TextKt.Text__4IGK_g(str, PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(6), Dp.constructor_impl(1)), commandSource.textColor, TextUnitKt.getSp(10), null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
