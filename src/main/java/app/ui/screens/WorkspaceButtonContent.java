/*
 * Composable content lambda for one of two text buttons in a workspace item row. Each draw
 * remembers a CopyAndDismissAction built from the captured callback, path prefix, item and menu
 * state, and rebuilds it only when the compared inputs change. The action goes to a Material
 * TextButton whose label is a TextButtonLabel chosen by the same type value. The two branches
 * differ only in their trace and group keys, the action's mode and the label's number.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.strings.StringResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WorkspaceButtonContent implements Function2 {
    public final Function1 $depth;
    public final MutableState $menuExpanded$delegate;
    public final StringResources $r;
    public final String $text;
    public final int otherType;
    public final FrameworkItem receiver$0;

    public WorkspaceButtonContent(Function1 valueCallback, String str, FrameworkItem frameworkItem, MutableState mutableState, StringResources r, int i) {
        // Selects the branch: 0 builds the first button and any other value builds the second,
        // passing mode 0 or 1 to the action.
        this.otherType = i;
        this.$depth = valueCallback;
        this.$text = str;
        this.receiver$0 = frameworkItem;
        this.$menuExpanded$delegate = mutableState;
        this.$r = r;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.otherType) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int changedFlags = ((Number) obj2).intValue();
                    // Skips when the two lowest change bits equal 2 and the composer may skip. For
                    // example, flags 2 skip, while flags 0 or 3 rebuild the button.
                    if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1687259421, changedFlags, -1, "com.example.shell.ui.screens.WorkspaceItemRow.<anonymous> (AgentWorkspaceItemRow.kt:133)");
                        }
                        // The replace group scopes the remembered action so that the slot read
                        // below belongs to this branch; start and end must stay paired around the
                        // remember logic.
                        composer.startReplaceGroup(-596629541);
                        Function1 callback = this.$depth;
                        boolean callbackChanged = composer.changed(callback);
                        String text = this.$text;
                        boolean textChanged = callbackChanged | composer.changed(text);
                        FrameworkItem item = this.receiver$0;
                        // changed compares the callback and the prefix by equality, and
                        // changedInstance compares the item by reference. The three results are
                        // OR-ed with the non-short-circuit operator, so every comparison runs and
                        // records its slot on each pass.
                        boolean invalid = textChanged | composer.changedInstance(item);
                        Object remembered = composer.rememberedValue();
                        // On first composition nothing is remembered yet, so the Empty sentinel
                        // forces creation. After that, the stored action is reused until one of
                        // the three compared inputs differs.
                        if (invalid || remembered == Composer.Companion_2.getEmpty()) {
                            composer.updateRememberedValue(remembered = new CopyAndDismissAction(callback, text, item, this.$menuExpanded$delegate, 0));
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        // The label lambda is created through rememberComposableLambda, so the
                        // same instance is reused across recompositions under its key.
                        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null,
                                ComposableLambdaKt.rememberComposableLambda(-2047278816, true, new TextButtonLabel(this.$r, 6), composer,
                                54), composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changedFlags = ((Number) obj2).intValue();
                    if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1896213940, changedFlags, -1, "com.example.shell.ui.screens.WorkspaceItemRow.<anonymous> (AgentWorkspaceItemRow.kt:147)");
                        }
                        // Second button: the same remember pattern under its own group key,
                        // building the action with mode 1 and the label with the number 8 instead
                        // of 6.
                        composer.startReplaceGroup(-596606055);
                        Function1 callback = this.$depth;
                        boolean callbackChanged = composer.changed(callback);
                        String text = this.$text;
                        boolean textChanged = callbackChanged | composer.changed(text);
                        FrameworkItem item = this.receiver$0;
                        boolean invalid = textChanged | composer.changedInstance(item);
                        Object remembered = composer.rememberedValue();
                        if (invalid || remembered == Composer.Companion_2.getEmpty()) {
                            composer.updateRememberedValue(remembered = new CopyAndDismissAction(callback, text, item, this.$menuExpanded$delegate, 1));
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null,
                                ComposableLambdaKt.rememberComposableLambda(17498441, true, new TextButtonLabel(this.$r, 8), composer, 54),
                                composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
