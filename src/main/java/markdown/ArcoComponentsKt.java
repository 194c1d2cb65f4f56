/*
 * Compose-compiled composable that draws a horizontal divider one dp thick, coloured by
 * ThemeColors2.dividerColor, inside a restart group so the runtime can skip it or replay it.
 */
package markdown;

import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.theme.ThemeColors2;
import kotlin.Unit;

public abstract class ArcoComponentsKt {
    public static final void ArcoDivider(Modifier modifier, Composer composer, int changed) {
        final Modifier usedModifier;
        Composer restartComposer = composer.startRestartGroup(-704734730);
        // OR-ing in 6 sets bits 1 and 2, so dirty & 3 is 2 when bit 0 of changed is clear and 3
        // when it is set. For example, changed = 0 gives dirty = 6 and a possible skip, while the
        // restart call passes changed | 1, giving dirty = 7 and a forced redraw.
        int dirty = changed | 6;
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
            usedModifier = modifier;
        } else {
            // A null modifier is replaced by the empty Modifier.Companion before drawing.
            Modifier defaultModifier = modifier != null ? modifier : Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-704734730, dirty, -1, "com.example.design.components.ArcoDivider (ArcoComponents.kt:122)");
            }
            usedModifier = defaultModifier;
            // The draw uses the passed modifier (the default one when null), and that same value is what the restart lambda
            // replays.
            DividerKt.HorizontalDivider_9IZ8Weo(defaultModifier, Dp.constructor_impl(1), ThemeColors2.dividerColor(restartComposer, 6), restartComposer, (dirty & 14) | 48, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = restartComposer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Restarts this composable with the same arguments on recomposition
            scopeUpdateScopeEndRestartGroup.updateScope((composerArg, changedArg) -> {
                // After a skip, usedModifier is the raw argument, possibly null, and the replay
                // applies the default again.
                ArcoDivider(usedModifier, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
