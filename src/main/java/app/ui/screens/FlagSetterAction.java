/*
 * Action bound to one MutableState and taking no arguments; classId chooses what it does. Many ids
 * write a fixed true or false, several flip a Boolean, one adds one to an Integer, two clear the
 * value to null, and id 5 reads a clamped Float without writing. Each id must be paired with a
 * state of the matching value type, since the casts and unboxing fail otherwise.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

public final /* synthetic */ class FlagSetterAction implements kotlin.jvm.functions.Function0 {
    /**
     * Set once at construction. Any value not listed, including negatives, falls to the default
     * toggle.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ FlagSetterAction(MutableState mutableState, int i) {
        this.classId = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 5:
                // Returns a Float instead of the usual result. The current value is coerced into the range
                // with bounds 0 and 1.
                return Float.valueOf(kotlin.ranges.RangesKt.coerceIn(((Number) this.state.getValue()).floatValue(), 0.0f, 1.0f));
            case 6:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 9:
                MutableState mutableState = this.state;
                // Reads, adds one and writes back, so 4 becomes 5. At Integer.MAX_VALUE the int
                // addition wraps to Integer.MIN_VALUE.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return kotlin.Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 15:
                MutableState mutableState2 = this.state;
                // The new value is the negation of ContentComposables.isExpanded on this state,
                // not of a direct read.
                mutableState2.setValue(Boolean.valueOf(!ContentComposables.isExpanded(mutableState2)));
                return kotlin.Unit.INSTANCE;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                MutableState mutableState3 = this.state;
                // Flips true to false and false to true. A null or non-Boolean value throws on the
                // cast or the unboxing.
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 24:
                // Stores null, so anything that later reads this state must accept an empty value.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 25:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 26:
            case 27:
            case 28:
            default:
                // Same toggle as cases 16 to 23, also taken by 26 to 28 and by any unknown id.
                MutableState mutableState4 = this.state;
                mutableState4.setValue(Boolean.valueOf(!((Boolean) mutableState4.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
        }
    }
}
