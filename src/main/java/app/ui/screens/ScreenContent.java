/*
 * A restart lambda that recomposes one of two screens with the captured strings and back callback.
 * Kind 0 draws AddFrameworkScreenKt.AddFrameworkDialog, and any other kind draws
 * TaskRunner.OutputPermissionPrompt.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.strings.StringResources;
import app.ui.screens.TaskRunner;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final StringResources labels;
    public final kotlin.jvm.functions.Function0 onBack;
    public final int kind;
    public final int $updateChangedFlags;

    /**
     * Note the argument order: i holds the changed flags and i2 selects the screen.
     */
    public ScreenContent(StringResources stringResources, kotlin.jvm.functions.Function0 composableLambda0, int i, int i2) {
        this.kind = i2;
        this.labels = stringResources;
        this.onBack = composableLambda0;
        this.$updateChangedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // The captured flags, with bit 0 set by updateChangedFlags, are passed on instead
                // of the incoming integer.
                AddFrameworkScreenKt.AddFrameworkDialog(this.labels, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$updateChangedFlags | 1));
                break;
            default:
                TaskRunner.OutputPermissionPrompt(this.labels, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$updateChangedFlags | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
