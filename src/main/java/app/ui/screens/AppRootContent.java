/*
 * Composable body for the root screen that combines the captured strings, app state and setup flag
 * with the current settings value. It hands all of these to AppRoot.appRootContent in one call,
 * wrapped in a trace section when tracing is on.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import java.util.List;

import app.strings.StringResources;

/**
 * Root screen body. The config State is read on each invocation, so every recomposition passes the
 * latest SettingsState value to AppRoot.appRootContent.
 */
public final class AppRootContent implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ AppState $actions;
    public final /* synthetic */ boolean $isSetupReady;
    public final /* synthetic */ StringResources $stringResources;
    /**
     * Its value must be a SettingsState, or the cast in invoke throws ClassCastException.
     */
    public final /* synthetic */ State $config$delegate;

    public AppRootContent(StringResources stringResources, AppState appState, boolean isSetupReady, State state) {
        this.$stringResources = stringResources;
        this.$actions = appState;
        this.$isSetupReady = isSetupReady;
        this.$config$delegate = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // On a skip the settings State is not read, so no new value reaches AppRoot until the next
        // real run.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1832066749, intValue, -1, "com.soltevel.shell.ui.screens.AppRoot.<anonymous>.<anonymous> (AppRoot.kt:61)");
            }
            SettingsState config = (SettingsState) this.$config$delegate.getValue();
            List items = AppState.items;
            AppState appState = this.$actions;
            boolean isSetupReady = this.$isSetupReady;
            // Arguments go in the order strings, settings, app state, setup flag, then the
            // composer and its mask.
            AppRoot.appRootContent(this.$stringResources, config, appState, isSetupReady, composer, 584);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
