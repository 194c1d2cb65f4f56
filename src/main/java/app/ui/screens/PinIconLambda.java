/*
 * Composable content slot for a pin icon: the outlined push-pin at 16 dp, with the pin string as
 * its content description. $pinned picks the tint, AppColors.iconColor when pinned and the theme's
 * muted color otherwise, so one icon shows both states. When the composer may skip, it only skips
 * to the end of the group.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.PushPinKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.palette.AppColors;
import app.strings.StringResources;
import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: GlobalSkillPoolPanel.kt */
public final class PinIconLambda implements Function2 {
    public final StringResources $item;
    public final boolean $pinned;

    public PinIconLambda(StringResources stringResources, boolean z) {
        this.$item = stringResources;
        this.$pinned = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Drawing is bypassed only when the low two bits of the flags equal 2 and the composer is
        // skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1135301731, intValue, -1, "com.soltevel.shell.ui.screens.GlobalSkillPoolPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GlobalSkillPoolPanel.kt:93)");
            }
            ImageVector pushPin = PushPinKt.getPushPin(Icons.Outlined.INSTANCE);
            // Only the unpinned branch calls a composable to get its color. The replace group
            // gives that call a group of its own, so a change in $pinned between compositions
            // replaces the group and the slots that follow stay aligned.
            composer.startReplaceGroup(-925928272);
            long iconTint = this.$pinned ? AppColors.iconColor : ThemeColors2.mutedColor(composer, 0);
            composer.endReplaceGroup();
            IconKt.Icon_ww6aTOc(pushPin, this.$item.pin, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), iconTint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
