/*
 * Composable body for a dialog or top-bar action button, drawn in one of six layouts chosen by
 * classId. Every branch wires a TextButton or an IconButton to the captured onClick. Text buttons
 * get RejectButtonContent with a number specific to the branch; icon buttons get BackIconContent
 * or BackIconContent2. All branches follow the same sequence: skip when allowed, otherwise start a
 * trace, draw, and end the trace.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.strings.StringResources;

public final /* synthetic */ class TopBarActionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Ids 0, 2, 3 and the default branch draw text buttons; ids 1 and 4 draw icon buttons. Any
     * other value, including a negative one, takes the default branch.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ StringResources strings;
    public final /* synthetic */ kotlin.jvm.functions.Function0 onClick;

    /**
     * The arguments arrive in a different order than the fields are stored, with classId last.
     */
    public /* synthetic */ TopBarActionLambda(kotlin.jvm.functions.Function0 onClick, StringResources strings, int classId) {
        this.classId = classId;
        this.strings = strings;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the changed mask equal 2 and the composer is skipping,
                // the button is not redrawn and the previous onClick stays bound.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(135788612, intValue, -1, "com.soltevel.shell.ui.screens.OutputPermissionPrompt.<anonymous> (OutputPermissionPrompt.kt:71)");
                    }
                    // The captured strings are handed to the content object, which keeps its own
                    // reference to them.
                    StringResources stringResources = this.strings;
                    // rememberComposableLambda keeps the content lambda in the composition under
                    // its key, so recompositions reuse it rather than rebuilding it. This branch
                    // passes 15 to RejectButtonContent.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-736597503, true, new RejectButtonContent(stringResources, 15), composer, 54), composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(201512259, intValue2, -1, "com.soltevel.shell.ui.screens.PluginMarketScreen.<anonymous>.<anonymous> (PluginMarketScreen.kt:50)");
                    }
                    StringResources stringResources2 = this.strings;
                    // The content lambda for the icon button is built from BackIconContent with
                    // the captured strings.
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(-985444410, true, new BackIconContent(stringResources2), composer2, 54), composer2, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1636142991, intValue3, -1, "com.soltevel.shell.ui.screens.CronTriggerDialog.<anonymous> (SettingsDialogs.kt:69)");
                    }
                    StringResources stringResources3 = this.strings;
                    // Same text button as branch 0, but with its own remember key and the number
                    // 19 for RejectButtonContent.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1031883916, true, new RejectButtonContent(stringResources3, 19), composer3, 54), composer3, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-40146166, intValue4, -1, "com.soltevel.shell.ui.screens.LifetimeTriggerDialog.<anonymous> (SettingsDialogs.kt:114)");
                    }
                    StringResources stringResources4 = this.strings;
                    // Same text button again, with its own key and the number 20.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-884579961, true, new RejectButtonContent(stringResources4, 20), composer4, 54), composer4, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) != 2 || !composer5.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1119059510, intValue5, -1, "com.soltevel.shell.ui.screens.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:110)");
                    }
                    StringResources stringResources5 = this.strings;
                    // Uses BackIconContent2 where branch 1 uses BackIconContent; the other
                    // arguments match.
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(1906461543, true, new BackIconContent2(stringResources5), composer5, 54), composer5, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) != 2 || !composer6.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1923557724, intValue6, -1, "com.soltevel.shell.ui.screens.TwinPairingDialogs.<anonymous> (TwinPairingDialogs.kt:290)");
                    }
                    StringResources stringResources6 = this.strings;
                    // Passes 23. Because the default branch also catches unknown ids, an
                    // unexpected classId draws this button.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-909764025, true, new RejectButtonContent(stringResources6, 23), composer6, 54), composer6, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
