/*
 * Replays either the InputFields composable or the ActionPanel composable from arguments captured
 * at the original call. Two constructors fill the same eight value slots with different types: one
 * for the input fields with a caller-chosen variant, and one for the action panel that always
 * picks variant 3. invoke casts each slot back to the type its branch expects, so the slot layout
 * in a constructor and in its branch must stay in step. Only the Composer from the first argument
 * is used.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

/**
 * Recomposition callback ({@code (Composer, Int) -> Unit}); variants 0 to 2 render the input
 * fields, any other variant renders the action panel, each with the captured arguments.
 */
public final class MultiArgContent implements kotlin.jvm.functions.Function2 {
    /**
     * Variants 0, 1 and 2 all make the same InputFields call; any other value renders ActionPanel.
     */
    public final int variant;
    /**
     * Passed through unchanged as the two boolean arguments of whichever composable runs.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Holds the PanelState for ActionPanel or the first string for InputFields. Likewise, second
     * to fourth hold Function0 actions for the panel, or the second string, the FocusRequester and
     * the AgentViewModel2 for the fields.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds a Function1 for InputFields or a Function0 for ActionPanel, stored under the common
     * kotlin.Function type.
     */
    public final kotlin.Function firstCallback;
    public final kotlin.Function secondCallback;
    /**
     * Each branch passes these flags with bit 0 set through updateChangedFlags, so 8 becomes 9.
     */
    public final int changedBits;

    /**
     * Always sets variant 3, which reaches the default branch and renders ActionPanel. The
     * callbacks are kept in the kotlin.Function fields and cast back to kotlin.jvm.functions.Function0 there.
     */
    public MultiArgContent(final PanelState first, final kotlin.jvm.functions.Function0 second, final kotlin.jvm.functions.Function0 third, final kotlin.jvm.functions.Function0 fourth, final boolean firstFlag, final boolean secondFlag, final kotlin.jvm.functions.Function0 firstCallback, final kotlin.jvm.functions.Function0 secondCallback, final int changedBits) {
        this.variant = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changedBits = changedBits;
    }

    /**
     * n must be 0, 1 or 2. Any other value reaches the default branch, whose casts to PanelState
     * and kotlin.jvm.functions.Function0 do not fit the strings and view model stored here.
     */
    public MultiArgContent(final boolean firstFlag, final boolean secondFlag, final String first, final String second, final FocusRequester third, final AgentViewModel2 fourth, final kotlin.jvm.functions.Function1 firstCallback, final kotlin.jvm.functions.Function1 secondCallback, final int changedBits, final int n) {
        this.variant = n;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                final Composer composer = (Composer)o;
                ((Number)o2).getClass();
                // Parameter order differs from InputFields: the panel state and its three actions
                // come before the two flags.
                ActionPanelKt.ActionPanel((PanelState)this.first, (kotlin.jvm.functions.Function0)this.second, (kotlin.jvm.functions.Function0)this.third, (kotlin.jvm.functions.Function0)this.fourth, this.firstFlag, this.secondFlag, (kotlin.jvm.functions.Function0)this.firstCallback, (kotlin.jvm.functions.Function0)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).intValue();
                // The argument order matches the second constructor's parameter order, followed by
                // the Composer and the adjusted flags.
                InputFieldsKt.InputFields(this.firstFlag, this.secondFlag, (String)this.first, (String)this.second, (FocusRequester)this.third, (AgentViewModel2)this.fourth, (kotlin.jvm.functions.Function1)this.firstCallback, (kotlin.jvm.functions.Function1)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                final Composer composer3 = (Composer)o;
                ((Number)o2).intValue();
                InputFieldsKt.InputFields(this.firstFlag, this.secondFlag, (String)this.first, (String)this.second, (FocusRequester)this.third, (AgentViewModel2)this.fourth, (kotlin.jvm.functions.Function1)this.firstCallback, (kotlin.jvm.functions.Function1)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                final Composer composer4 = (Composer)o;
                ((Number)o2).intValue();
                InputFieldsKt.InputFields(this.firstFlag, this.secondFlag, (String)this.first, (String)this.second, (FocusRequester)this.third, (AgentViewModel2)this.fourth, (kotlin.jvm.functions.Function1)this.firstCallback, (kotlin.jvm.functions.Function1)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
