/*
 * Renders the archive toggle icon for a sidebar, picking the glyph, description text and tint from
 * the showArchived flag captured at construction. The flag is final, so an instance always draws
 * the same state, and a different state needs a new instance. The tint lookup sits in a replace
 * group whose key depends on the branch, so the composer can tell the two branches apart between
 * compositions.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.ArchiveKt;
import androidx.compose.material.icons.outlined.UnarchiveKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.theme.ThemeColors2;

public final class ArchiveToggleIcon implements Function2 {
    /**
     * True selects the Archive glyph and the archived tint; false selects the Unarchive glyph and
     * the default tint.
     */
    public final boolean $showArchived;

    public ArchiveToggleIcon(boolean showArchived) {
        this.$showArchived = showArchived;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = ((Number) p1).intValue();
        long tintDefault;
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(710376614, changed, -1, "com.example.shell.ui.screens.HistorySidebar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistorySidebar.kt:75)");
            }
            boolean showArchived = this.$showArchived;
            ImageVector vector = !showArchived ? UnarchiveKt.getUnarchive(Icons.Outlined.INSTANCE) : ArchiveKt.getArchive(Icons.Outlined.INSTANCE);
            String description = !showArchived ? "隐藏已归档" : "显示已归档";
            // Each branch opens its own replace group key before calling a theme colour function,
            // and the shared endReplaceGroup below closes whichever group was opened.
            if (showArchived) {
                composer.startReplaceGroup(-678984178);
                tintDefault = ThemeColors2.tintArchived(composer, 0);
            } else {
                composer.startReplaceGroup(-678983194);
                tintDefault = ThemeColors2.tintDefault(composer, 0);
            }
            composer.endReplaceGroup();
            // The icon is sized to 20 dp.
            IconKt.Icon_ww6aTOc(vector, description, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20)), tintDefault, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
