/*
 * Draws a 20 dp download icon from the default icon set in a Compose slot. The plugin's install
 * string is the icon's content description, and the theme helper supplies the tint. Compose passes
 * the composer and the change flags through invoke, which returns Unit.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DownloadKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.strings.StringResources;

public final class DownloadIconSlot implements Function2 {
    public final StringResources plugin;

    public DownloadIconSlot(StringResources plugin) {
        this.plugin = plugin;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // Low flag bits of 2 together with a skipping composer skip the group; any other
        // combination, such as flags 0, draws the icon.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(369460376, changed, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:229)");
            }
            // Icons.Default is the same set as Icons.Filled, so this icon matches the filled
            // style.
            ImageVector imageVector = DownloadKt.getDownload(Icons.INSTANCE.getDefault());
            // Read on every call that draws, so the description always matches the current
            // strings.
            String contentDescription = this.plugin.installPlugin;
            long tint = ThemeColors.ThemeColorsHelper.downloadIconTint(composer, 0);
            IconKt.Icon_ww6aTOc(imageVector, contentDescription, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl((float) 20)), tint, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
