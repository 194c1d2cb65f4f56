/*
 * Action that writes into a MutableState from a FrameworkItem. Kind 1 stores the item itself, and
 * kind 2 selects it in the results panel and stores a snapshot of the selection. Kind 0 and every
 * other kind store the item's name.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import hub.ResultsPanelKt;

public final class StateSetterAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final FrameworkItem source;
    public final MutableState state;

    public StateSetterAction(FrameworkItem source, MutableState state, int kind) {
        this.kind = kind;
        this.source = source;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                String str = this.source.name;
                this.state.setValue(str);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(this.source);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Selecting first means the snapshot read next already includes this item. toSet
                // copies it, so later selection changes do not alter the stored value.
                ResultsPanelKt.select(this.source.name);
                Set set = CollectionsKt.toSet(ResultsPanelKt.selected());
                this.state.setValue(set);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String str2 = this.source.name;
                this.state.setValue(str2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
