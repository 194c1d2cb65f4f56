/*
 * Callback that applies item as the preset on host through applyPreset. kind selects a switch
 * branch, and every value of kind makes the same applyPreset(item) call.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ItemActionRunnable implements Function0 {
    public final int kind;
    public final SettingsViewModel host;
    public final ApiProvider item;

    public ItemActionRunnable(SettingsViewModel host, ApiProvider item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                host.applyPreset(item);
                return Unit.INSTANCE;
            default:
                host.applyPreset(item);
                return Unit.INSTANCE;
        }
    }
}
