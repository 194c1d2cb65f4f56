/*
 * Composable content slot that draws the outlined person-add icon at 20 dp in the theme's accent
 * color. The add string from the captured StringResources is its content description. It draws
 * only when the changed flags or the composer rule out skipping, with trace events around the draw
 * while tracing is on; otherwise it skips to the end of the group.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.PersonAddKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.strings.StringResources;
import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: SidebarFrameworkDirectory.kt */
public final class PersonAddIconLambda implements Function2 {
    public final StringResources $item;

    public PersonAddIconLambda(StringResources stringResources) {
        this.$item = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Drawing is bypassed only when the low two bits of the flags equal 2 and the composer is
        // skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2004231551, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkDirectorySection.<anonymous>.<anonymous>.<anonymous> (SidebarFrameworkDirectory.kt:71)");
            }
            // At 20 dp this icon is larger than the 16 dp delete and pin icons drawn in this
            // package.
            IconKt.Icon_ww6aTOc(PersonAddKt.getPersonAdd(Icons.Outlined.INSTANCE), this.$item.add, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), ThemeColors2.accentColor(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
