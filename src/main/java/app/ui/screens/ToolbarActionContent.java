/*
 * Replays SettingsActions.EntryDialog for variant 0, or SettingsActions.EntryForm for any other
 * variant, with the same three captured arguments when a recompose scope reruns. Only the Composer
 * from the first call argument is used, and the captured changed-flags are passed on with bit 0
 * set through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.strings.StringResources;

/**
 * Recomposition callback ({@code (Composer, Int) -> Unit}) that calls one of the two entry
 * composables of {@link SettingsActions} again with the captured arguments.
 */
public final class ToolbarActionContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final StringResources strings;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function3 submit;
    public final int changedBits;

    /**
     * n picks the composable: 0 gives the dialog and any other value the form. The other fields
     * feed both the same way.
     */
    public ToolbarActionContent(final StringResources strings, final kotlin.jvm.functions.Function0 action, final kotlin.jvm.functions.Function3 submit, final int changedBits, final int n) {
        this.variant = n;
        this.strings = strings;
        this.action = action;
        this.submit = submit;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                // Flags captured as 4 reach EntryForm as updateChangedFlags(5).
                SettingsActions.EntryForm(this.strings, this.action, this.submit, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).intValue();
                SettingsActions.EntryDialog(this.strings, this.action, this.submit, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
