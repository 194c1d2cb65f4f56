/*
 * Wraps ComposableBodies.contentLambda1 once, at class load, as a composable lambda under key
 * -2105531737.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContentLambdas {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-2105531737, false, ComposableBodies.contentLambda1);
}
