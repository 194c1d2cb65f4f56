/*
 * Zero-argument action that writes a fixed or derived value into a single MutableState, with the
 * value chosen by actionKind. Depending on the kind it clears to null, sets false or true, flips a
 * Boolean, stores 0 or 1, stores an empty list, or stores the current RequestStore requests. Any
 * kind outside 0 to 28 stores ConnectionType.USB. Each kind touches only the captured state.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.CopyOnWriteArrayList;

import app.framework.RequestStore;
import guide.ConnectionType;

public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the write in invoke. Values are not checked, so an unknown kind lands on the default
     * branch.
     */
    public final int actionKind;
    public final MutableState state;

    public StateResetAction(MutableState state, int kind) {
        this.actionKind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.actionKind) {
            case 0: {
                // Kinds 0 to 3, 21 to 23 and 26 clear the state to null, so its readers must
                // accept null.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // Kinds 4, 5, 8, 11, 13, 24 and 25 set false; kinds 7, 12, 19 and 20 set true.
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                java.util.List empty = kotlin.collections.CollectionsKt.emptyList();
                // Unlike the kinds that clear to null, this stores the shared empty list, so
                // readers of this state get a non-null value.
                this.state.setValue(empty);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                // Boolean.valueOf returns the cached TRUE, so repeated runs write the same
                // instance.
                Boolean value = Boolean.valueOf(true);
                this.state.setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                MutableState state = this.state;
                // Toggle used by kinds 9, 10, 16, 17, 18 and 27: it reads the current Boolean and
                // writes its negation, so false becomes true and true becomes false. The state
                // must already hold a non-null Boolean, or the cast or unboxing throws.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                MutableState state = this.state;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                Boolean value = Boolean.valueOf(true);
                this.state.setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                // Kinds 14 and 15 store the boxed Integer 0 and 1, so the state holds an Integer,
                // not a Boolean.
                Integer num = 0;
                this.state.setValue(num);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                Integer num2 = 1;
                this.state.setValue(num2);
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                MutableState state = this.state;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                MutableState state = this.state;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                MutableState state = this.state;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                Boolean value = Boolean.valueOf(true);
                this.state.setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                Boolean value = Boolean.valueOf(true);
                this.state.setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 27: {
                MutableState state = this.state;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            }
            case 28: {
                MutableState state = this.state;
                CopyOnWriteArrayList listeners = RequestStore.listeners;
                // Stores the object that RequestStore.requests refers to at call time; a later
                // reassignment of that field is not seen until this runs again.
                state.setValue(RequestStore.requests);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Reached by every kind above 28 and by negative kinds, all of which set the USB
                // connection type.
                ConnectionType connectionType = ConnectionType.USB;
                this.state.setValue(connectionType);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
