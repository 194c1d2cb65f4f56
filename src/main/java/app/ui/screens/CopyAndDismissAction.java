/*
 * Click action for a workspace item menu. It reports the item's full path to an optional callback,
 * then closes the menu by writing false into the shared expanded state. Both mode values run the
 * same steps.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CopyAndDismissAction implements Function0 {
    /**
     * Optional receiver of the joined path; null is allowed.
     */
    public final Function1 $depth;
    public final String $href;
    public final FrameworkItem $item;
    public final MutableState $menuExpanded$delegate;
    public final int mode;

    public CopyAndDismissAction(Function1 valueCallback, String str, FrameworkItem frameworkItem, MutableState mutableState, int i) {
        this.mode = i;
        this.$depth = valueCallback;
        this.$href = str;
        this.$item = frameworkItem;
        this.$menuExpanded$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    Function1 valueCallback = this.$depth;
                    // The path is the prefix followed directly by the item name, with no separator
                    // added: prefix docs/ and name a.md give docs/a.md. The menu still closes when
                    // the callback is null.
                    if (valueCallback != null) {
                        valueCallback.invoke(this.$href + this.$item.name);
                    }
                    Set defaultSet = AgentWorkspaceItemRowKt.defaultSet;
                    this.$menuExpanded$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function1 valueCallback2 = this.$depth;
                    if (valueCallback2 != null) {
                        valueCallback2.invoke(this.$href + this.$item.name);
                    }
                    Set defaultSet = AgentWorkspaceItemRowKt.defaultSet;
                    this.$menuExpanded$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }
}
