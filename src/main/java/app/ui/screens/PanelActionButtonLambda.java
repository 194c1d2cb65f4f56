/*
 * Builds a text button for one of two agent panels, selected by kind. Both branches cache a
 * StateFlipper over the shared state as the click action and fill the button with content from
 * ComposableContentKt bound to the settings model. Each branch skips its body when the composer
 * reports nothing changed, and wraps its work in trace events only while tracing is on. The
 * branches differ only in group keys and the numbers passed to StateFlipper and ComposableContent.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PanelActionButtonLambda implements kotlin.jvm.functions.Function2 {
    // 0: skills panel button, otherwise: tools panel button
    public final int kind;
    public final SettingsState model;
    public final MutableState state;

    public PanelActionButtonLambda(MutableState mutableState, SettingsState settingsState, int i) {
        this.kind = i;
        this.state = mutableState;
        this.model = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the changed flags are 2 and the composer is skipping,
                // the whole group is jumped over and no button is emitted again.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(889962956, intValue, -1, "com.example.shell.ui.screens.AgentSkillsPanel.<anonymous>.<anonymous> (AgentSkillsPanel.kt:113)");
                    }
                    // The replace group scopes the remembered slot, so the StateFlipper is created
                    // on first composition only and reused afterwards; it keeps the state that was
                    // current when it was created.
                    composer.startReplaceGroup(1723987055);
                    Object rememberedValue = composer.rememberedValue();
                    Object obj3 = Composer.Companion.getEmpty();
                    if (rememberedValue == obj3) {
                        rememberedValue = new StateFlipper(this.state, 9);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 composableLambda0 = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // The content lambda is remembered under its own key and handed the model on
                    // each run, so the click action is not rebuilt when the label content is.
                    ButtonKt.TextButton(composableLambda0, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1491291959, true, ComposableContentKt.ComposableContent(this.model, 1), composer, 54), composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1971562118, intValue2, -1, "com.example.shell.ui.screens.AgentToolsPanel.<anonymous>.<anonymous> (AgentToolsPanel.kt:155)");
                    }
                    // Same shape as the skills branch but with its own group key and remembered
                    // slot, so the two kinds never share a cached action.
                    composer2.startReplaceGroup(-177585978);
                    Object rememberedValue2 = composer2.rememberedValue();
                    Object obj4 = Composer.Companion.getEmpty();
                    if (rememberedValue2 == obj4) {
                        rememberedValue2 = new StateFlipper(this.state, 14);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 composableLambda02 = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer2.endReplaceGroup();
                    ButtonKt.TextButton(composableLambda02, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1282785123, true, ComposableContentKt.ComposableContent(this.model, 3), composer2, 54), composer2, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
