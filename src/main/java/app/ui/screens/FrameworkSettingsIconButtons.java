/*
 * Composable contents for two icon buttons in the framework settings screen, chosen by variant.
 * Variant 0 builds a button whose click runs SettingsAction code 7 and whose icon comes from
 * FrameworkSettingsIconContent. Any other value uses code 8 and FrameworkSettingsTopIconContent.
 * Each branch remembers its click handler in the composition, keyed on the view model instance,
 * and wraps the icon content with rememberComposableLambda so that both keep their identity across
 * recompositions. The state goes only to the icon content, and the view model only to the click
 * handler.
 */
package app.ui.screens;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FrameworkSettingsIconButtons implements Function2 {
    // Selects which of the two icon buttons this lambda renders
    public final int variant;
    public final SettingsViewModel viewModel;
    public final SettingsState state;

    public FrameworkSettingsIconButtons(SettingsViewModel settingsViewModel, SettingsState settingsState, int variant) {
        this.variant = variant;
        this.viewModel = settingsViewModel;
        this.state = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // This is the usual skip test: draw unless the changed mask says the inputs are
                // unchanged and the composer can skip.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-864317270, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkSettingsContent.<anonymous>.<anonymous>.<anonymous> (FrameworkSettingsContent.kt:285)");
                    }
                    // The replace group scopes the remembered click handler so that its slot stays
                    // at a fixed position in the composition.
                    composer.startReplaceGroup(1436414869);
                    SettingsViewModel settingsViewModel = this.viewModel;
                    boolean changedInstance = composer.changedInstance(settingsViewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // A new handler is built only when the view model instance has changed or
                    // nothing has been stored yet. Otherwise the stored handler is reused, so
                    // IconButton receives the same lambda instance and does not need to recompose
                    // for it.
                    if (changedInstance || rememberedValue == Composer.Companion_2.getEmpty()) {
                        rememberedValue = new SettingsAction(settingsViewModel, 7);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The icon content is remembered under its own fixed key, so its instance
                    // survives recomposition while it still reads the current state.
                    IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(1748724589, true, new FrameworkSettingsIconContent(this.state), composer, 54), composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
                // Every path through this case leaves the switch, so control always reaches the
                // Unit return.
                break;
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-818565632, intValue, -1, "com.soltevel.shell.ui.screens.FrameworkSettingsContent.<anonymous> (FrameworkSettingsContent.kt:201)");
                    }
                    composer.startReplaceGroup(704451476);
                    SettingsViewModel settingsViewModel2 = this.viewModel;
                    boolean changedInstance2 = composer.changedInstance(settingsViewModel2);
                    Object rememberedValue2 = composer.rememberedValue();
                    // The reuse rule is the same as in the first branch, but this handler is built
                    // with code 8 instead of 7.
                    if (changedInstance2 || rememberedValue2 == Composer.Companion_2.getEmpty()) {
                        rememberedValue2 = new SettingsAction(settingsViewModel2, 8);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    composer.endReplaceGroup();
                    // This branch takes its icon from FrameworkSettingsTopIconContent, also built
                    // over the same state.
                    IconButtonKt.IconButton((Function0) rememberedValue2, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(1027589149, true, new FrameworkSettingsTopIconContent(this.state), composer, 54), composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
