/*
 * Draws a 16 dp outlined delete icon tinted with ThemeColors2.iconColor and a fixed content
 * description. It captures nothing, so a single shared instance serves every use.
 * ComposableSingletonHolder wraps it under the same key, -4247580, that this body passes to
 * traceEventStart.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.ThemeColors2;

public final class ClearIconContent implements Function2 {
    /**
     * Holds no fields, so every composition can use this one instance.
     */
    public static final ClearIconContent instance = new ClearIconContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Skips emitting the icon again when the low two bits of the changed mask are 2 and the
        // composer allows skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-4247580, intValue, -1,
                        "com.nimbus.shell.ui.screens.ComposableSingletons$InputComponentsKt.lambda-1.<anonymous> (InputComponents.kt:101)");
            }
            IconKt.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Outlined.INSTANCE), "\u6e05\u7a7a\u5f85\u529e",
                    SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), ThemeColors2.iconColor(composer, 0), composer,
                    432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
