package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

/**
 * Recomposition callback ({@code (Composer, Int) -> Unit}); variants 0 to 2 render the input
 * fields, any other variant renders the action panel, each with the captured arguments.
 */
public final class MultiArgContent implements J1.e_2 {
    public final int variant;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final v1.e_2 firstCallback;
    public final v1.e_2 secondCallback;
    public final int changedBits;

    /**
     * Always sets variant 3, which reaches the default branch and renders ActionPanel. The
     * callbacks are kept in the v1.e_2 fields and cast back to J1.a_2 there.
     */
    public MultiArgContent(final PanelState first, final J1.a_2 second, final J1.a_2 third, final J1.a_2 fourth, final boolean firstFlag, final boolean secondFlag, final J1.a_2 firstCallback, final J1.a_2 secondCallback, final int changedBits) {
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
     * and J1.a_2 do not fit the strings and view model stored here.
     */
    public MultiArgContent(final boolean firstFlag, final boolean secondFlag, final String first, final String second, final FocusRequester third, final AgentViewModel2 fourth, final J1.c_2 firstCallback, final J1.c_2 secondCallback, final int changedBits, final int n) {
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
        // Each branch casts the Object fields back to the types its constructor stored, so fields
        // and variant must come from the same constructor.
        switch (this.variant) {
            default: {
                final Composer composer = (Composer)o;
                ((Number)o2).getClass();
                // Bit 0 on the captured flags forces the callee to recompose. The incoming Int is
                // ignored apart from the Number cast.
                ActionPanelKt.ActionPanel((PanelState)this.first, (J1.a_2)this.second, (J1.a_2)this.third, (J1.a_2)this.fourth, this.firstFlag, this.secondFlag, (J1.a_2)this.firstCallback, (J1.a_2)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
            // Variants 0 to 2 make the same InputFields call and differ only in which branch runs.
            case 0: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).intValue();
                InputFieldsKt.InputFields(this.firstFlag, this.secondFlag, (String)this.first, (String)this.second, (FocusRequester)this.third, (AgentViewModel2)this.fourth, (J1.c_2)this.firstCallback, (J1.c_2)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
            case 1: {
                final Composer composer3 = (Composer)o;
                ((Number)o2).intValue();
                InputFieldsKt.InputFields(this.firstFlag, this.secondFlag, (String)this.first, (String)this.second, (FocusRequester)this.third, (AgentViewModel2)this.fourth, (J1.c_2)this.firstCallback, (J1.c_2)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
            case 2: {
                final Composer composer4 = (Composer)o;
                ((Number)o2).intValue();
                InputFieldsKt.InputFields(this.firstFlag, this.secondFlag, (String)this.first, (String)this.second, (FocusRequester)this.third, (AgentViewModel2)this.fourth, (J1.c_2)this.firstCallback, (J1.c_2)this.secondCallback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
                return v1.z_2.a;
            }
        }
    }
}
