/*
 * Holds two composable lambdas created once when the class loads, wrapping the DevicesIconLambda
 * and DeviceHubIconContent singletons as untracked instances that callers share.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas2 {
    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(378873376, false, DevicesIconLambda.INSTANCE);
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(707735416, false, DeviceHubIconContent.INSTANCE);
}
