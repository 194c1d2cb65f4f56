/*
 * Composable content slot that draws the outlined delete icon at 16 dp. The icon is tinted with
 * the theme's muted color, and the delete string of the captured StringResources is its content
 * description. When the composer may skip, it skips to the end of the group; otherwise it draws
 * the icon, with trace events around the draw while tracing is on.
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

import app.strings.StringResources;
import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: GlobalSkillPoolPanel.kt */
public final class DeleteIconLambda2 implements Function2 {
    public final StringResources $item;

    public DeleteIconLambda2(StringResources stringResources) {
        this.$item = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Drawing is bypassed only when the low two bits of the flags equal 2 and the composer
        // reports it is skipping; if either test fails, the icon is drawn.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(206849576, intValue, -1, "com.soltevel.shell.ui.screens.GlobalSkillPoolPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GlobalSkillPoolPanel.kt:99)");
            }
            IconKt.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Outlined.INSTANCE), this.$item.delete, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), ThemeColors2.mutedColor(composer, 0), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The composer still has to move past this group's contents so its slots stay in step,
            // so the code skips rather than simply returning.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
