/*
 * Restart block shared by several composables. It captures two arguments and a change mask, and on
 * each invoke it picks a composable by variant and calls it again with those arguments and the
 * Composer. The arguments are stored as plain Objects and cast back in each case. The types given
 * at construction must therefore match what that variant's case expects, or a ClassCastException
 * is thrown at recomposition.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.text.TextStyle;

import app.agent.chat.AgentStep;
import app.agent.chat.AgentWithTrace;
import app.agent.chat.CommandResult;
import app.agent.chat.FinalAnswer;
import app.agent.chat.ThinkingProcess;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import markdown.BlockQuote;
import markdown.Heading;
import markdown.MarkdownBlocksKt;
import app.strings.StringResources;

// 展示可组合项
public final class ShowComposable implements Function2 {
    /**
     * Selects the composable: 0 to 9 each have their own case, and any other value falls to the
     * heading case.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * Stores its arguments in the order given: the third argument goes into first and the fourth
     * into second.
     */
    public ShowComposable(int i, int variant, Object i3, Object i4) {
        super();
        this.variant = variant;
        this.first = i3;
        this.second = i4;
        this.changed = i;
    }

    /**
     * Here the order is swapped: the StringResources argument becomes first and the other object
     * becomes second. This fits cases 0, 1 and 2, which all read StringResources from first.
     */
    public ShowComposable(Object stringResources, StringResources onDismiss, int i, int variant) {
        super();
        this.variant = variant;
        this.first = onDismiss;
        this.second = stringResources;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (variant) {
            default: {
                // The Integer argument is cast and dropped. That cast, and the intValue or
                // getClass call in each case, throws if it is not a non-null Integer.
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                // OR 1 sets the force bit of the change mask so the composable runs instead of
                // being skipped; every case does the same.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // first must be a Heading and second a TextStyle in this default case.
                MarkdownBlocksKt.heading((Heading) this.first, (TextStyle) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AddFrameworkScreenKt.ManualAddRow((StringResources) this.first, (Function3) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // AgentPermissionPanel takes the String first and the StringResources second, so
                // the fields are passed in reverse order.
                AgentPermissionPanelKt.AgentPermissionPanel((String) this.second, (StringResources) this.first, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The order is reversed here too: the CommandResult is in second and the
                // StringResources in first.
                ChatBubbleHeader.CommandResultHeader((CommandResult) this.second, (StringResources) this.first, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String onResend = (String) second;
                // Cases 3 to 6 take a content object from first and a String from second, in field
                // order.
                ContentComposables.FinalAnswerContent((FinalAnswer) first, onResend, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String onResend = (String) second;
                ContentComposables.AgentTraceContent((AgentWithTrace) first, onResend, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String onResend = (String) second;
                ContentComposables.ThinkingContent((ThinkingProcess) first, onResend, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentComposables.AgentStepContent((AgentStep) this.first, (String) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                // 列表可组合项
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 function0 = (Function0) first;
                ComposableLambda composableLambda = (ComposableLambda) second;
                // second must be a ComposableLambda here, not just any function, or the cast
                // fails.
                ListContent.ListScaffold(function0, composableLambda, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) first;
                String str2 = (String) second;
                // Both fields must be Strings. A null in either passes the cast and reaches
                // IconRow as null.
                IconRowLayout.IconRow(str, str2, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // first must be a BlockQuote and second a TextStyle, the same TextStyle slot the
                // default heading case uses.
                MarkdownBlocksKt.blockQuote((BlockQuote) this.first, (TextStyle) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
