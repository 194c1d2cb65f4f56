/*
 * A composable lambda that renders a sidebar by calling the captured three-argument content with
 * the dismiss callback, the composer and zero flags. The two kinds differ only in their trace
 * label. Both skip the body when the changed flags show nothing changed and the composer allows
 * skipping.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SidebarContent2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function3 content;
    public final kotlin.jvm.functions.Function0 onDismiss;

    public SidebarContent2(kotlin.jvm.functions.Function3 action3, kotlin.jvm.functions.Function0 composableLambda0, int i) {
        this.kind = i;
        this.content = action3;
        this.onDismiss = composableLambda0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits equal 2 and the composer is skipping, the content is not
                // called again and the earlier output stays.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-957131026, intValue, -1, "com.soltevel.shell.ui.screens.PersistentRightSidebar.<anonymous> (MainScreenSidebars.kt:81)");
                }
                // Passing 0 as the flags gives the content no information that its inputs are
                // unchanged, so it must check them itself.
                this.content.invoke(this.onDismiss, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // This is the same test as kind 0 written the other way round: the body runs
                // unless the low two bits equal 2 and the composer is skipping.
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(289126863, intValue2, -1,
                                "com.soltevel.shell.ui.screens.PhoneSidebarOverlays.<anonymous> (MainScreenSidebars.kt:104)");
                    }
                    this.content.invoke(this.onDismiss, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
