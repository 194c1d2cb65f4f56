/*
 * Builds top app bars for two screens from one class, choosing the content by kind. Kind 1, and
 * any kind not handled by an explicit case, draws a TopAppBar with a screen title and a navigation
 * slot. That slot is a remembered composable lambda wrapping a new AppBarLambda of kind 0 or 2,
 * which draws an icon button that calls onBack. The outer bar instance hands the same onBack to
 * the inner button instance, so one callback handles back navigation for the whole bar.
 */
package app.ui.screens;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class AppBarLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the case in invoke: 0 and 2 draw back buttons, while 1 and every other value draw
     * full bars.
     */
    public final int kind;
    /**
     * Runs when the back button is pressed; it is stored unchanged and passed on to the nested
     * button instance.
     */
    public final kotlin.jvm.functions.Function0 onBack;

    public AppBarLambda(int i, kotlin.jvm.functions.Function0 function0) {
        this.kind = i;
        this.onBack = function0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Every case applies the same skip test: it redraws unless the low two flag bits are 2 and
        // the composer is skipping.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int intValue = ((Number) p1).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1994814003, intValue, -1, "com.soltevel.shell.ui.screens.AttributionScreen.<anonymous>.<anonymous> (AttributionScreen.kt:39)");
                    }
                    IconButtonKt.IconButton(this.onBack, null, false, null, null, AppBarLambdas.backIcon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p0;
                int intValue2 = ((Number) p1).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-491722029, intValue2, -1, "com.soltevel.shell.ui.screens.AttributionScreen.<anonymous> (AttributionScreen.kt:36)");
                    }
                    // The key given to rememberComposableLambda equals the trace key of case 0,
                    // pairing the remembered slot with that back-button body. Remembering keeps
                    // one lambda across recompositions, so no new wrapper is built each time.
                    AppBarKt.TopAppBar_GHTll3U(AppBarLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(-1994814003, true, new AppBarLambda(0, this.onBack), composer2, 54), null, 0.0f, null, null, null, composer2, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p0;
                int intValue3 = ((Number) p1).intValue();
                if ((intValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1188231795, intValue3, -1, "com.soltevel.shell.ui.screens.LicenseScreen.<anonymous>.<anonymous> (LicenseScreen.kt:40)");
                    }
                    IconButtonKt.IconButton(this.onBack, null, false, null, null, LicenseComposables.backIcon, composer3, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 lands here and builds the bar with the license title
            // and a kind 2 back button.
            default:
                Composer composer4 = (Composer) p0;
                int intValue4 = ((Number) p1).intValue();
                if ((intValue4 & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1469892755, intValue4, -1, "com.soltevel.shell.ui.screens.LicenseScreen.<anonymous> (LicenseScreen.kt:37)");
                    }
                    // Same pattern as case 1, but with the license screen's title and icon; the
                    // remember key matches the trace key of case 2.
                    AppBarKt.TopAppBar_GHTll3U(LicenseComposables.title, null, ComposableLambdaKt.rememberComposableLambda(-1188231795, true, new AppBarLambda(2, this.onBack), composer4, 54), null, 0.0f, null, null, null, composer4, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
