/*
 * Renders one of two text buttons as a composable content lambda: kind 0 uses the primary action
 * content and any other kind uses the secondary one. Each branch remembers a CallbackResetAction
 * built from the captured callback, argument and state. Tapping the button runs the callback with
 * the argument and then clears the shared state. The remembered action is rebuilt only when the
 * callback or the argument changes, so the button's click handler stays the same instance across
 * recompositions.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

public final class AgentGroupButton implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onClick;
    public final String argument;
    /**
     * Shared with the CallbackResetAction, which writes null to it after each click.
     */
    public final MutableState state;

    public AgentGroupButton(kotlin.jvm.functions.Function1 onClick, String argument, MutableState state, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.argument = argument;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                // Skips the body only when the low two bits of the changed flags equal 2 and the
                // composer allows skipping. For example, flags 6 give 6 & 3 = 2 and can skip,
                // while flags 1 give 1 and always run the body.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-719859819, intValue, -1, "com.soltevel.shell.ui.screens.AgentGroupItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistorySidebarGroups.kt:189)");
                    }
                    composer.startReplaceGroup(-1568427404);
                    kotlin.jvm.functions.Function1 valueCallback = this.onClick;
                    // A bitwise OR rather than || makes both changed checks run. Each call
                    // advances the composer's comparison slots, and skipping one would misalign
                    // them.
                    boolean changed = composer.changed((Object) valueCallback) | composer.changed((Object) this.argument);
                    Object rememberedValue = composer.rememberedValue();
                    // Builds a new action when an input changed or when nothing has been stored
                    // yet, which the Empty sentinel marks on first composition; otherwise the
                    // stored instance is reused.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new CallbackResetAction(valueCallback, this.argument, this.state, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, ComposableLambdas.primaryActionContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Leaves the earlier output in place without running the body.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1041400834, intValue, -1, "com.soltevel.shell.ui.screens.AgentGroupItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistorySidebarGroups.kt:206)");
                    }
                    composer.startReplaceGroup(-1568400202);
                    kotlin.jvm.functions.Function1 valueCallback = this.onClick;
                    boolean changed = composer.changed((Object) valueCallback) | composer.changed((Object) this.argument);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // Matches the other branch except that the action gets kind 1 and the
                        // button shows the secondary content.
                        rememberedValue = new CallbackResetAction(valueCallback, this.argument, this.state, 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(function02, null, false, null, null, null, null, null, null, ComposableLambdas.secondaryActionContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
