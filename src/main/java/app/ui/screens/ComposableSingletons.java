/*
 * Holds one composable lambda, built once at class load, that wraps WowBlueLabelLambda.INSTANCE
 * under the key that lambda passes to traceEventStart.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: SettingsCardComponents.kt */
public abstract class ComposableSingletons {
    public static final ComposableLambda cardLabelLambda = ComposableLambdaKt.composableLambdaInstance(1305617838, false, WowBlueLabelLambda.INSTANCE);
}
