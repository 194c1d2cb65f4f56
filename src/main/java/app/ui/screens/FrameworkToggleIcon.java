/*
 * Composable content lambda for an edit toggle icon. Each time it draws, it reads a shared boolean
 * state: while the state is true it shows a check icon labelled saveEdit, and while it is false it
 * shows an edit icon labelled edit.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.CheckKt;
import androidx.compose.material.icons.outlined.EditKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.strings.StringResources;
import app.ui.screens.ThemeColorsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FrameworkToggleIcon implements Function2 {
    public final StringResources $r;
    /**
     * Must hold a non-null Boolean; the casts in invoke throw otherwise.
     */
    public final MutableState $selected$delegate;

    public FrameworkToggleIcon(StringResources r, MutableState mutableState) {
        this.$r = r;
        this.$selected$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int _changed1 = ((Number) obj2).intValue();
        if ((_changed1 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1123645507, _changed1, -1, "com.example.shell.ui.screens.FrameworkCardDialog.<anonymous>.<anonymous>.<anonymous> (FrameworkCardDialog.kt:104)");
            }
            Object dialogValue = FrameworkCardDialogKt.defaultValue;
            // The state is read twice, once for the image and once for the label. Both reads
            // happen during composition, so a change to the state recomposes this lambda. True
            // gives Check with saveEdit, and false gives Edit with edit; the tint is
            // ThemeColorsHelper.secondaryText.
            IconKt.Icon_ww6aTOc(((Boolean) this.$selected$delegate.getValue()).booleanValue() ? CheckKt.getCheck(Icons.Outlined.INSTANCE) : EditKt.getEdit(Icons.Outlined.INSTANCE), ((Boolean) this.$selected$delegate.getValue()).booleanValue() ? this.$r.saveEdit : this.$r.edit, null, ThemeColorsHelper.secondaryText(composer, 0), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
