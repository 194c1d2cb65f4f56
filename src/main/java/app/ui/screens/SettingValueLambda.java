/*
 * Shows the saved provider's balance as a small label with a leading dollar sign, in the balance
 * color, padded 8dp horizontally and 2dp vertically. invoke either draws this label or skips when
 * the composer reports that nothing changed.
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

public final class SettingValueLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The balance is read at each draw rather than at construction, so a later value shows on the
     * next recomposition that runs the body.
     */
    public final SavedProvider provider;

    public SettingValueLambda(SavedProvider savedProvider) {
        this.provider = savedProvider;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The label is drawn unless the low two flag bits are 2 and the composer is skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2074899281, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkSettingsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FrameworkSettingsContent.kt:147)");
            }
            // Concatenation uses the balance's string form, so a balance whose string form is 12.5
            // shows as $12.5.
            String str = "$" + this.provider.balance;
            androidx.compose.ui.Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(8), Dp.constructor_impl(2));
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            TextKt.Text__4IGK_g(str, modifier, AppTheme.Colors.balanceColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
