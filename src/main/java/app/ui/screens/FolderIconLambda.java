/*
 * Draws the outlined open-folder icon with no content description, tinted with
 * ThemeColors.iconColor, as a shared singleton composable body.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.FolderOpenKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.screens.ThemeColors;

public final class FolderIconLambda implements kotlin.jvm.functions.Function2 {
    public static final FolderIconLambda instance = new FolderIconLambda();

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) value).intValue();
        // A changed mask of 2 with a skipping composer skips the body; any other mask draws the
        // icon.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Key -450803559 matches the one NewAgentDialogComposables uses for
                // folderIconLambda.
                ComposerKt.traceEventStart(-450803559, intValue, -1, "com.soltevel.shell.ui.screens.ComposableSingletons$NewAgentDialogKt.lambda-2.<anonymous> (NewAgentDialog.kt:82)");
            }
            // The content description is null, so the icon carries no accessibility label, and the
            // tint is fetched through the composer on each draw.
            IconKt.Icon_ww6aTOc(FolderOpenKt.getFolderOpen(Icons.Outlined.INSTANCE), null, null, ThemeColors.iconColor(composer2, 0), composer2, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
