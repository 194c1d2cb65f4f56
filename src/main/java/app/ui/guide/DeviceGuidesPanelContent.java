/*
 * Compose content lambda that draws a filled Close icon tinted with the theme icon color, using
 * the close string as its content description.
 */
package app.ui.guide;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import app.strings.StringResources;
import app.theme.ThemeColors2;

import kotlin.Unit;

public final class DeviceGuidesPanelContent implements Function2 {

    /**
     * Supplies the close text passed as the icon's content description.
     */
    public final StringResources theme;

    public DeviceGuidesPanelContent(StringResources theme) {
        this.theme = theme;
    }

    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        int i = ((Number)changed).intValue();
        // The low two bits of changed hold the parent's change state; value 2 with a skipping
        // composer means no input changed, so the whole group is skipped.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are emitted only while a composition trace is running, and
            // always as a pair.
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(63940144, i, -1, "com.example.shell.ui.screens.settings.DeviceGuidesPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeviceGuidesPanel.kt:97)");
            // Null modifier with default mask 4 makes Icon fall back to its default modifier for
            // that third parameter.
            IconKt.Icon_ww6aTOc(
                CloseKt.getClose(Icons.Filled.INSTANCE),
                theme.close,
                    null,
                ThemeColors2.iconTint(composer, 0),
                        composer, 0, 4);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        }

        // A Function2 must return a value, so Unit is returned on both paths.
        return Unit.INSTANCE;
    }

}
