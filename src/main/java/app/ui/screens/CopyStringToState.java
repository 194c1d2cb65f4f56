/*
 * Action that writes a session record's id into a shared state holder when invoked. Every mode
 * performs the same write, and the id is read at call time rather than at construction.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyStringToState implements Function0 {
    public final MutableState $depth;
    public final SessionRecord $item;
    public final int mode;

    public CopyStringToState(SessionRecord sessionRecord, MutableState mutableState, int i) {
        this.mode = i;
        this.$item = sessionRecord;
        this.$depth = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.$depth.setValue(this.$item.getId());
                return Unit.INSTANCE;
            default:
                this.$depth.setValue(this.$item.getId());
                return Unit.INSTANCE;
        }
    }
}
