/*
 * When run, it reads both current text values and calls the three-argument submit function only if
 * each contains a non-whitespace character. The states are read at run time, not at construction,
 * so edits made after the action was built are picked up. The variant only changes the prefix
 * passed to SettingsActions.newId.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.concurrent.atomic.AtomicLong;

/**
 * No-argument action ({@code () -> Unit}) that submits a new id and both state values when
 * neither value is blank; variant 0 uses the "cron" prefix, any other the "chat" prefix.
 */
public final class SubmitSettingAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    /**
     * Called with the new id, then the first state's value, then the second state's value.
     */
    public final kotlin.jvm.functions.Function3 submit;
    public final MutableState firstState;
    public final MutableState secondState;

    public SubmitSettingAction(final kotlin.jvm.functions.Function3 submit, final MutableState firstState, final MutableState secondState, final int n) {
        this.variant = n;
        this.submit = submit;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                final kotlin.Unit unit = kotlin.Unit.INSTANCE;
                final kotlin.jvm.functions.Function3 submit = this.submit;
                final State secondState = this.secondState;
                final State firstState = this.firstState;
                final AtomicLong counter = SettingsActions.counter;
                // isBlank is true for whitespace-only text such as three spaces, so a blank value
                // in either state leaves submit uncalled.
                if (!kotlin.text.StringsKt.isBlank((String)firstState.getValue()) && !kotlin.text.StringsKt.isBlank((String)secondState.getValue())) {
                    // newId runs only after both checks pass, so it is called only for submissions
                    // that go through.
                    submit.invoke(SettingsActions.newId("cron"), (Object)(String)firstState.getValue(), (Object)(String)secondState.getValue());
                }
                return unit;
            }
            default: {
                final kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                final kotlin.jvm.functions.Function3 submit2 = this.submit;
                final State secondState2 = this.secondState;
                final State firstState2 = this.firstState;
                final AtomicLong counter2 = SettingsActions.counter;
                if (!kotlin.text.StringsKt.isBlank((String)firstState2.getValue()) && !kotlin.text.StringsKt.isBlank((String)secondState2.getValue())) {
                    submit2.invoke(SettingsActions.newId("chat"), (Object)(String)firstState2.getValue(), (Object)(String)secondState2.getValue());
                }
                return unit2;
            }
        }
    }
}
