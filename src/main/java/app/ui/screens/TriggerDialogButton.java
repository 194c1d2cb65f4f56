/*
 * A composable lambda that draws the confirm button of a trigger dialog. Both kinds enable the
 * button only when both captured text states are non-blank, and both use the accent color and a
 * medium rounded shape. Clicking runs a SubmitSettingAction that wraps the confirm callback and
 * the two states. Kind 0 tags the action 0 and labels the button with CronButtonContent, while
 * other kinds tag it 1 and use LifetimeTriggerButtonContent. Because the states are read during
 * composition, typing in either field recomposes the button with a new enabled value.
 */
package app.ui.screens;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.strings.StringResources;
import app.ui.shape.AppShapes;
import app.ui.screens.ThemeColors;

public final class TriggerDialogButton implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function3 onConfirm;
    public final StringResources labels;
    /**
     * The text of the first field, read for the enabled check and handed to the submit action.
     */
    public final MutableState firstField;
    /**
     * The text of the second field, used the same way as firstField.
     */
    public final MutableState secondField;

    public TriggerDialogButton(kotlin.jvm.functions.Function3 action3, MutableState mutableState, MutableState mutableState2, StringResources stringResources, int i) {
        this.kind = i;
        this.onConfirm = action3;
        this.firstField = mutableState;
        this.secondField = mutableState2;
        this.labels = stringResources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits equal 2 and the composer is skipping, the button is not
                // rebuilt.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1272676493, intValue, -1, "com.soltevel.shell.ui.screens.CronTriggerDialog.<anonymous> (SettingsDialogs.kt:63)");
                }
                MutableState state = this.firstField;
                // enabled only when both fields are filled
                boolean z = !kotlin.text.StringsKt.isBlank((String) state.getValue()) && !kotlin.text.StringsKt.isBlank((String) this.secondField.getValue());
                // Only the container color is set, from ThemeColors.accent; the other button
                // colors keep their defaults.
                ButtonColors buttonColorsButtonColors_ro_MJ88 = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(ThemeColors.accent(composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14);
                RoundedCornerShape roundedCornerShapeRoundedCornerShape_0680j_4 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(AppShapes.medium);
                // The replace group wraps the remembered slot so the cached action stays in the
                // same place in the composition.
                composer.startReplaceGroup(1730958139);
                kotlin.jvm.functions.Function3 action3 = this.onConfirm;
                boolean zChanged = composer.changed(action3);
                Object objRememberedValue = composer.rememberedValue();
                // Only a change of onConfirm, or an empty slot, rebuilds the action. New state
                // objects alone would leave the old cached action in place.
                if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                    objRememberedValue = new SubmitSettingAction(action3, state, this.secondField, 0);
                    composer.updateRememberedValue(objRememberedValue);
                }
                composer.endReplaceGroup();
                // The enabled flag is the third argument. The label is a remembered composable
                // lambda, so its instance is kept across recompositions.
                ButtonKt.Button((kotlin.jvm.functions.Function0) objRememberedValue, null, z, roundedCornerShapeRoundedCornerShape_0680j_4, buttonColorsButtonColors_ro_MJ88, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-660155267, true, new CronButtonContent(this.labels), composer, 54), composer, 805306368, 482);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // This is the same skip test as kind 0, inverted: the body runs unless the flags
                // equal 2 in the low bits and the composer is skipping.
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-109794040, intValue2, -1, "com.soltevel.shell.ui.screens.LifetimeTriggerDialog.<anonymous> (SettingsDialogs.kt:108)");
                    }
                    MutableState state2 = this.firstField;
                    // As in kind 0, the button is enabled only when neither field is blank; for
                    // example, a field holding only spaces disables it.
                    boolean z2 = !kotlin.text.StringsKt.isBlank((String) state2.getValue()) && !kotlin.text.StringsKt.isBlank((String) this.secondField.getValue());
                    ButtonColors buttonColorsButtonColors_ro_MJ882 = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(ThemeColors.accent(composer2, 0), 0L, 0L, 0L, composer2, ButtonDefaults.$stable << 12, 14);
                    RoundedCornerShape roundedCornerShapeRoundedCornerShape_0680j_42 = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(AppShapes.medium);
                    composer2.startReplaceGroup(-1947163972);
                    kotlin.jvm.functions.Function3 action32 = this.onConfirm;
                    boolean zChanged2 = composer2.changed(action32);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        // Tag 1 instead of 0 is the only difference from the action built in kind
                        // 0. It is cached under the same rule, keyed only on onConfirm.
                        objRememberedValue2 = new SubmitSettingAction(action32, state2, this.secondField, 1);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    composer2.endReplaceGroup();
                    // The label content differs from kind 0; the other Button arguments follow the
                    // same pattern.
                    ButtonKt.Button((kotlin.jvm.functions.Function0) objRememberedValue2, null, z2, roundedCornerShapeRoundedCornerShape_0680j_42, buttonColorsButtonColors_ro_MJ882, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-946566920, true, new LifetimeTriggerButtonContent(this.labels), composer2, 54), composer2, 805306368, 482);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
