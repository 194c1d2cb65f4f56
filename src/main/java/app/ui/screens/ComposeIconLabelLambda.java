/*
 * Re-runs an icon-and-label composable with the arguments captured when it was first called.
 * Variant 0 goes to IconMapper.iconAction and every other value goes to
 * InputComponents.ExpandItem, each getting the same icon, label and action.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Recompose callback shared by the icon-and-label composables; {@code variant} picks the target. */
public final class ComposeIconLabelLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final ImageVector icon;
    public final String label;
    public final kotlin.jvm.functions.Function0 onAction;
    public final int flags;

    public ComposeIconLabelLambda(ImageVector imageVector, String str, kotlin.jvm.functions.Function0 onAction, int flags, int variant) {
        this.variant = variant;
        this.icon = imageVector;
        this.label = str;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        int variant = this.variant;
        Composer composer = (Composer) composerObj;
        ((Integer) flagsObj).intValue();
        switch (variant) {
            case 0:
                // Sets bit 0 of the stored flags before updateChangedFlags, so flags 4 becomes 5
                // and the composable is called with its earlier change mask plus that bit.
                IconMapper.iconAction(this.icon, this.label, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                InputComponents.ExpandItem(this.icon, this.label, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
