/*
 * Zero-argument action that performs one fixed write to a shared state holder, chosen by the mode
 * given at construction. The write either flips a Boolean, sets it to false, sets it to true, or
 * clears it to null. Many callers share this one class, each built with its own mode, so the mode
 * number alone decides the effect.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateFlipper implements Function0 {
    /**
     * Every mode writes to this holder. The toggle modes need it to hold a non-null Boolean, and
     * the null-writing modes need it to accept null.
     */
    public final MutableState $depth;
    public final int mode;

    public StateFlipper(MutableState mutableState, int i) {
        this.mode = i;
        this.$depth = mutableState;
    }

    @Override
    public final Object invoke() {
        // Every branch returns the same Unit instance, so callers get no signal of which write
        // happened.
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            // The toggle modes are 0, 5, 6, 8, 10, 12, 13 and 19. Each reads the current value and
            // writes its negation, so true becomes false. A null or non-Boolean value makes the
            // cast or unboxing throw before any write.
            case 0:
                MutableState mutableState = this.$depth;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            // Modes 1, 3, 4, 17, 18, 20, 21, 22, 25, 26 and 27 write false whatever the current
            // value is, so calling them twice has the same effect as calling them once.
            case 1:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            // Modes 2, 15, 16, 23, 24 and 28 write true unconditionally.
            case 2:
                this.$depth.setValue(Boolean.TRUE);
                return unit;
            case 3:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 4:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 5:
                MutableState mutableState2 = this.$depth;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                return unit;
            case 6:
                MutableState mutableState3 = this.$depth;
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                return unit;
            // Modes 7, 9, 11 and 14 clear the holder to null rather than to a Boolean, so any
            // later toggle on the same holder would throw.
            case 7:
                this.$depth.setValue((Object) null);
                return unit;
            case 8:
                MutableState mutableState4 = this.$depth;
                mutableState4.setValue(Boolean.valueOf(!((Boolean) mutableState4.getValue()).booleanValue()));
                return unit;
            case 9:
                this.$depth.setValue((Object) null);
                return unit;
            case 10:
                MutableState mutableState5 = this.$depth;
                mutableState5.setValue(Boolean.valueOf(!((Boolean) mutableState5.getValue()).booleanValue()));
                return unit;
            case 11:
                this.$depth.setValue((Object) null);
                return unit;
            case 12:
                MutableState mutableState6 = this.$depth;
                mutableState6.setValue(Boolean.valueOf(!((Boolean) mutableState6.getValue()).booleanValue()));
                return unit;
            case 13:
                MutableState mutableState7 = this.$depth;
                mutableState7.setValue(Boolean.valueOf(!((Boolean) mutableState7.getValue()).booleanValue()));
                return unit;
            case 14:
                this.$depth.setValue((Object) null);
                return unit;
            case 15:
                this.$depth.setValue(Boolean.TRUE);
                return unit;
            case 16:
                this.$depth.setValue(Boolean.TRUE);
                return unit;
            case 17:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 18:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 19:
                MutableState mutableState8 = this.$depth;
                mutableState8.setValue(Boolean.valueOf(!((Boolean) mutableState8.getValue()).booleanValue()));
                return unit;
            case 20:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 21:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 22:
                {
                    Set defaultSet = AgentWorkspaceItemRowKt.defaultSet;
                    this.$depth.setValue(Boolean.FALSE);
                    return unit;
                }
            case 23:
                {
                    Set defaultSet = AgentWorkspaceItemRowKt.defaultSet;
                    this.$depth.setValue(Boolean.TRUE);
                    return unit;
                }
            case 24:
                {
                    Set defaultSet = AgentWorkspaceItemRowKt.defaultSet;
                    this.$depth.setValue(Boolean.TRUE);
                    return unit;
                }
            case 25:
                {
                    Set defaultSet = AgentWorkspaceItemRowKt.defaultSet;
                    this.$depth.setValue(Boolean.FALSE);
                    return unit;
                }
            case 26:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 27:
                this.$depth.setValue(Boolean.FALSE);
                return unit;
            case 28:
                this.$depth.setValue(Boolean.TRUE);
                return unit;
            // Any mode not listed, including 29 and above or a negative number, also writes true,
            // so an unlisted number behaves like mode 2.
            default:
                this.$depth.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
