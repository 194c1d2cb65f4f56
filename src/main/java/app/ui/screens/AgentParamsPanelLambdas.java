/*
 * Holds one composable lambda, built once from AgentParamsPanelLambda.INSTANCE under key
 * -1878692155, the key that lambda traces with.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AgentParamsPanelLambdas {
    public static final ComposableLambda paramsPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-1878692155, false, AgentParamsPanelLambda.INSTANCE);
}
