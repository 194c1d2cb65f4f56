/*
 * Stateless composable icon slot, shared through a single INSTANCE, that draws the outlined add
 * icon at 18 dp in the theme accent color. Its content description is a fixed literal rather than
 * a string table entry.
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

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.screens.ThemeColors;

public final class NewSessionIconLambda implements Function2 {
    /**
     * The lambda captures nothing, so one shared instance serves every caller and never needs
     * rebuilding.
     */
    public static final NewSessionIconLambda INSTANCE = new NewSessionIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low flag bits of 2 mean no input changed. If the composer can also skip, the icon is not
        // emitted again.
        if ((intValue & 3) != 2 || !p0.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-183180624, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$HistorySidebarGroupsKt.lambda-3.<anonymous> (HistorySidebarGroups.kt:139)");
            }
            ImageVector icon = AddKt.getAdd(Icons.Outlined.INSTANCE);
            long longValue = ThemeColors.getAccentColor(p0, 0);
            // The size modifier fixes the icon at 18 dp whatever its container offers. The
            // description is a literal, so it does not follow the string table used elsewhere.
            IconKt.Icon_ww6aTOc(icon, "\u65b0\u5efa\u4f1a\u8bdd", SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(18)), longValue, p0, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
