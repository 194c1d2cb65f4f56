/*
 * Composable body that draws the outlined key icon with no content description, tinted by
 * ThemeColors2.iconTint. It captures nothing, so a single INSTANCE serves every call site.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.KeyKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.theme.ThemeColors2;

public final class AgentProviderModelIconLambda implements kotlin.jvm.functions.Function2 {
    public static final AgentProviderModelIconLambda INSTANCE = new AgentProviderModelIconLambda();

    public AgentProviderModelIconLambda() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed mask equal 2 and the composer is skipping, the icon
        // is not redrawn and the group is skipped.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1419813294, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$AgentProviderModelPanelKt.lambda-1.<anonymous> (AgentProviderModelPanel.kt:56)");
            }
            // Size is applied before padding, so the icon fills a 32 dp box with 6 dp inset on
            // each side, leaving 20 dp for the glyph itself.
            IconKt.Icon_ww6aTOc(KeyKt.getKey(Icons.Outlined.INSTANCE), null, PaddingKt.padding_3ABfNKs(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(32)), Dp.constructor_impl(6)), ThemeColors2.iconTint(composer, 0), composer, 432, 0);
            // The end event sits inside the same drawing branch as the start event, so the two
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
