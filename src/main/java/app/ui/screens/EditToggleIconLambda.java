/*
 * Composable icon slot that shows a check icon while the editing flag is true and an edit icon
 * otherwise. Its content description comes from the string table, and it is tinted with the theme
 * accent color. The flag is read inside the body, so the icon switches when the flag flips and the
 * group recomposes.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.CheckKt;
import androidx.compose.material.icons.outlined.EditKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.strings.StringResources;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.screens.ThemeColors;

public final class EditToggleIconLambda implements Function2 {
    public final StringResources strings;
    /**
     * Must hold a Boolean. The cast in invoke fails on any other value, including null.
     */
    public final MutableState editingState;

    public EditToggleIconLambda(StringResources stringResources, MutableState mutableState) {
        this.strings = stringResources;
        this.editingState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips the group only when the low flag bits are 2 (no change) and the composer allows
        // skipping. Otherwise the icon is emitted again.
        if ((intValue & 3) != 2 || !p0.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1439426034, intValue, -1, "com.soltevel.shell.ui.screens.AgentCardDialog.<anonymous>.<anonymous>.<anonymous> (AgentCardDialog.kt:63)");
            }
            State state = this.editingState;
            ImageVector icon = ((Boolean) state.getValue()).booleanValue() ? CheckKt.getCheck(Icons.Outlined.INSTANCE) : EditKt.getEdit(Icons.Outlined.INSTANCE);
            StringResources stringResources = this.strings;
            // The flag is read a second time for the description. true pairs the check icon with
            // saveEdit, and false pairs the edit icon with edit, so the icon and its spoken label
            // match.
            String str = ((Boolean) state.getValue()).booleanValue() ? stringResources.saveEdit : stringResources.edit;
            long accentColor = ThemeColors.getAccentColor(p0, 0);
            // No modifier is passed, so the icon keeps the default modifier and size.
            IconKt.Icon_ww6aTOc(icon, str, null, accentColor, p0, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
