/*
 * Holds five composable bodies for different screens, chosen by kind, all reading the shared state
 * and string resources. Kind 0 shows a count text from a lookup keyed by the state's string value;
 * kinds 1 to 3 draw a text button whose click is a cached StateFlipper and whose label is a
 * RejectButtonContent; any other kind draws the same button with a cached FlagSetterAction. Each
 * branch first checks the changed flags and skips the group when the composer has nothing to do,
 * and brackets its work with trace events only while tracing is on.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.framework.DefaultsHolder;

import java.util.Arrays;
import java.util.Map;

import app.strings.StringResources;

public final class ScreenActionLambda implements kotlin.jvm.functions.Function2 {
    // selects which screen's lambda body runs
    public final int kind;
    public final MutableState state;
    public final StringResources strings;

    /**
     * General constructor: kind picks the branch, and any value above 3 or below 0 lands in the
     * default branch.
     */
    public ScreenActionLambda(MutableState mutableState, StringResources stringResources, int i) {
        this.kind = i;
        this.state = mutableState;
        this.strings = stringResources;
    }

    /**
     * Shorthand for kind 0 with the string resources first; equivalent to the three-argument form
     * called with kind 0.
     */
    public ScreenActionLambda(StringResources stringResources, MutableState mutableState) {
        this.kind = 0;
        this.strings = stringResources;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // The body runs unless the low two bits are 2 and the composer is skipping; in
                // that case control falls to skipToGroupEnd below.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1880444442, intValue, -1, "com.example.shell.ui.screens.ManualAddRow.<anonymous>.<anonymous> (AddFrameworkScreen.kt:362)");
                    }
                    // The state must hold a String, since it is cast before the lookup; a key
                    // absent from the map yields null, which becomes 0 below.
                    Integer num = (Integer) ((Map) DefaultsHolder.feishuFrameworkDefaults).get((String) this.state.getValue());
                    int intValue2 = num != null ? num.intValue() : 0;
                    StringResources stringResources = this.strings;
                    // Only a positive count is formatted: a stored 3 renders selectedCountFormat
                    // filled with 3, while 0, a missing key or a negative number shows
                    // noneSelectedText.
                    if (intValue2 > 0) {
                        // The two branches use distinct replace groups, so switching between count
                        // text and empty text swaps the group instead of reusing slots meant for
                        // the other.
                        composer.startReplaceGroup(-168231069);
                        // Arrays.copyOf on a one-element array just supplies the count as the
                        // single varargs argument of String.format.
                        TextKt.Text__4IGK_g(String.format(stringResources.selectedCountFormat, Arrays.copyOf(new Object[]{Integer.valueOf(intValue2)}, 1)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-168228054);
                        TextKt.Text__4IGK_g(stringResources.noneSelectedText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                // Reached only on the skip path; the group's earlier output stays in place.
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            case 1:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1828092523, intValue, -1, "com.example.shell.ui.screens.AgentCardDialog.<anonymous>.<anonymous> (AgentCardDialog.kt:151)");
                    }
                    // The replace group around the remembered slot means the StateFlipper is built
                    // once, on first composition, and keeps the state captured then even if this
                    // lambda later carries a different one.
                    composer.startReplaceGroup(1725072411);
                    Object rememberedValue = composer.rememberedValue();
                    Object obj3 = Composer.Companion.getEmpty();
                    if (rememberedValue == obj3) {
                        rememberedValue = new StateFlipper(this.state, 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 composableLambda0 = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // Label content comes from RejectButtonContent bound to the string resources;
                    // its second argument differs per kind, 4 here and 5 and 7 in the next two
                    // branches.
                    ButtonKt.TextButton(composableLambda0, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-829434392, true, new RejectButtonContent(this.strings, 4), composer, 54), composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            case 2:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-138586802, intValue, -1, "com.example.shell.ui.screens.WorkspaceItemRow.<anonymous> (AgentWorkspaceItemRow.kt:152)");
                    }
                    // Kinds 2 and 3 both trace as workspace item row bodies but keep separate
                    // group keys and remembered slots, so each caches its own StateFlipper.
                    composer.startReplaceGroup(-596597654);
                    Object rememberedValue2 = composer.rememberedValue();
                    Object obj4 = Composer.Companion.getEmpty();
                    if (rememberedValue2 == obj4) {
                        rememberedValue2 = new StateFlipper(this.state, 22);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 composableLambda02 = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(composableLambda02, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1775125579, true, new RejectButtonContent(this.strings, 5), composer, 54), composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            case 3:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1791660645, intValue, -1, "com.example.shell.ui.screens.WorkspaceItemRow.<anonymous> (AgentWorkspaceItemRow.kt:138)");
                    }
                    composer.startReplaceGroup(-596621365);
                    Object rememberedValue3 = composer.rememberedValue();
                    Object obj5 = Composer.Companion.getEmpty();
                    if (rememberedValue3 == obj5) {
                        rememberedValue3 = new StateFlipper(this.state, 25);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function0 composableLambda03 = (kotlin.jvm.functions.Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(composableLambda03, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1431641250, true, new RejectButtonContent(this.strings, 7), composer, 54), composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1256211876, intValue, -1, "com.example.shell.ui.screens.GlobalSkillPoolPanel.<anonymous>.<anonymous> (GlobalSkillPoolPanel.kt:133)");
                    }
                    composer.startReplaceGroup(-2113929268);
                    Object rememberedValue4 = composer.rememberedValue();
                    Object obj6 = Composer.Companion.getEmpty();
                    if (rememberedValue4 == obj6) {
                        // Unlike the other button kinds, the default branch caches a
                        // FlagSetterAction over the state rather than a StateFlipper.
                        rememberedValue4 = new FlagSetterAction(this.state, 25);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    kotlin.jvm.functions.Function0 composableLambda04 = (kotlin.jvm.functions.Function0) rememberedValue4;
                    composer.endReplaceGroup();
                    // Button flags are the same as in the other button branches; only the content
                    // key and the RejectButtonContent argument differ.
                    ButtonKt.TextButton(composableLambda04, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(896192481, true, new RejectButtonContent(this.strings, 13), composer, 54), composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
        }
    }
}
