/*
 * Holds one composable lambda, built at class load from AgentProviderModelIconLambda under a fixed
 * key, so every caller shares a single instance.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatLambdas {
    public static final ComposableLambda statusLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1419813294, false, AgentProviderModelIconLambda.INSTANCE);
}
