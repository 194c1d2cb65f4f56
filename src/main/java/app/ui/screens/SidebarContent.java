/*
 * Both branches run the same skip check and slot call and differ only in the trace event they
 * emit. The variant number therefore changes tracing output but never what is drawn. The slot
 * receives 0 as changed-flags, so it gets no change information from this wrapper and compares its
 * inputs itself.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Sidebar content callback ({@code (Composer, Int) -> Unit}) that passes the captured action and
 * flag to the captured slot composable.
 */
public final class SidebarContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    /**
     * Four-argument composable that takes the action, the flag, the Composer and its
     * changed-flags, in that order.
     */
    public final kotlin.jvm.functions.Function4 slot;
    public final kotlin.jvm.functions.Function0 action;
    public final boolean flag;

    public SidebarContent(final kotlin.jvm.functions.Function4 slot, final kotlin.jvm.functions.Function0 action, final boolean flag, final int n) {
        this.variant = n;
        this.slot = slot;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer)o;
                final int intValue = ((Number)o2).intValue();
                // Skips when the low two bits are 2 and skipping is allowed, as for flags 2; flags
                // 3 or 0 run the slot.
                if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(19182170, intValue, -1, "com.soltevel.shell.ui.screens.PersistentLeftSidebar.<anonymous> (MainScreenSidebars.kt:44)");
                    }
                    // Changed-flags 0 tell the slot nothing about whether the action or the flag
                    // changed.
                    this.slot.invoke(this.action, this.flag, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer)o;
                final int intValue2 = ((Number)o2).intValue();
                // Same check as in variant 0, with the flags read from the second argument for
                // this branch.
                if ((intValue2 & 0x3) == 0x2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(283257688, intValue2, -1, "com.soltevel.shell.ui.screens.PhoneSidebarOverlays.<anonymous> (MainScreenSidebars.kt:101)");
                    }
                    this.slot.invoke(this.action, this.flag, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
