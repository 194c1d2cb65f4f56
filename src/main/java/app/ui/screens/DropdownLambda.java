/*
 * Holds three small composable bodies that share one MutableState, chosen by kind. Kind 0 draws
 * the dropdown trailing arrow from the state's boolean, and kinds 1 and 2 each draw a TextButton
 * whose click handler acts on that same state. The handlers are remembered without keys, so each
 * button keeps its first handler for as long as its slot lives. Each branch returns Unit directly,
 * including when recomposition skips it.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

public final class DropdownLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The one MutableState all three kinds use; kind 0 reads it as a Boolean, so it must hold one.
     */
    public final MutableState expanded$delegate;

    public DropdownLambda(MutableState mutableState, int i) {
        this.kind = i;
        this.expanded$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = this.kind;
        MutableState mutableState = this.expanded$delegate;
        switch (i) {
            case 0: {
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(885085737, intValue, -1, "com.soltevel.shell.ui.screens.ManualAddRow.<anonymous>.<anonymous>.<anonymous> (AddFrameworkScreen.kt:340)");
                    }
                    // Reading the state's value during composition records a snapshot read, so
                    // changing it recomposes this icon and flips its arrow.
                    ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(((Boolean) mutableState.getValue()).booleanValue(), null, composer, ExposedDropdownMenuDefaults.$stable << 6, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                    return kotlin.Unit.INSTANCE;
                }
                // When skipping, the group is passed over and the icon stays as last drawn.
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2126652333, intValue, -1, "com.soltevel.shell.ui.screens.AgentGroupItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistorySidebarGroups.kt:194)");
                    }
                    // The replace group gives the remembered handler its own slot.
                    composer.startReplaceGroup(-1568418241);
                    Object rememberedValue = composer.rememberedValue();
                    // Only the empty marker triggers creation and there are no keys, so the
                    // StateResetAction built on first composition captures the state held at that
                    // time and is reused afterwards.
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        // Builds variant 2 of StateResetAction; kind 2 below builds variant 3 on
                        // the same state.
                        rememberedValue = new StateResetAction(mutableState, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 composableLambda03 = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // The label is the prebuilt shared lambda5 rather than a lambda created on
                    // each call.
                    ButtonKt.TextButton(composableLambda03, null, false, null, null, null, null, null, null, ComposableLambdas.lambda5, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-54308548, intValue, -1, "com.soltevel.shell.ui.screens.AgentGroupItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistorySidebarGroups.kt:211)");
                    }
                    composer.startReplaceGroup(-1568390880);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Uses the same remember pattern as kind 1, differing only in the group
                        // key, the variant 3 handler and the lambda9 label.
                        rememberedValue2 = new StateResetAction(mutableState, 3);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 composableLambda04 = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(composableLambda04, null, false, null, null, null, null, null, null, ComposableLambdas.lambda9, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
