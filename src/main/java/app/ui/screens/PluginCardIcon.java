/*
 * Composable icon for a plugin card. It picks a filled Material icon by looking for category words
 * in the plugin id, then draws it at 36 dp with 8 dp of inner padding and the theme's icon tint.
 * The first matching word wins, and an id that matches none of them gets the extension icon. The
 * icon has no content description, so accessibility services treat it as decorative.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AndroidKt;
import androidx.compose.material.icons.filled.ContentPasteKt;
import androidx.compose.material.icons.filled.DescriptionKt;
import androidx.compose.material.icons.filled.ExtensionKt;
import androidx.compose.material.icons.filled.LanguageKt;
import androidx.compose.material.icons.filled.NotificationsKt;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.material.icons.filled.TerminalKt;
import androidx.compose.material.icons.filled.TouchAppKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.theme.ThemeColors2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PluginCardIcon implements Function2 {
    public final ContentModel model;

    public PluginCardIcon(ContentModel contentModel) {
        this.model = contentModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-523943410, intValue, -1, "com.soltevel.shell.ui.screens.PluginCard.<anonymous>.<anonymous>.<anonymous> (PluginMarketScreen.kt:153)");
            }
            // Matching is a case-sensitive substring search in this order: fs, net, memory, skill,
            // self, ui, proc, clipboard, notification. For example, "netfs" gets the description
            // icon, "FS.tool" gets the fallback, and short words such as "ui" also match inside
            // longer ids such as "guide". Both "skill" and the fallback give the extension icon.
            String pluginId = this.model.id;
            // Icon chosen by the plugin id's category, falling back to the extension icon
            ImageVector vector = kotlin.text.StringsKt.contains(pluginId, "fs", false) ? DescriptionKt.getDescription(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "net", false) ? LanguageKt.getLanguage(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "memory", false) ? StarKt.getStar(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "skill", false) ? ExtensionKt.getExtension(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "self", false) ? AndroidKt.getAndroid(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "ui", false) ? TouchAppKt.getTouchApp(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "proc", false) ? TerminalKt.getTerminal(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "clipboard", false) ? ContentPasteKt.getContentPaste(Icons.INSTANCE.getDefault())
                    : kotlin.text.StringsKt.contains(pluginId, "notification", false) ? NotificationsKt.getNotifications(Icons.INSTANCE.getDefault())
                    : ExtensionKt.getExtension(Icons.INSTANCE.getDefault());
            // The tint is read from the theme during composition, so it follows theme changes on
            // recomposition.
            long g = ThemeColors2.iconTint(composer, 0);
            // Size is applied before padding, so the icon draws in 36 - 2*8 = 20 dp inside a 36 dp
            // box.
            Modifier padding = PaddingKt.padding_3ABfNKs(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(36)), Dp.constructor_impl(8));
            IconKt.Icon_ww6aTOc(vector, null, padding, g, composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
