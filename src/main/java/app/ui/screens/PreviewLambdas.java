/*
 * Holds three shared composable lambdas, each built once when the class loads. Each wraps a
 * stateless singleton block under its own key, so every use reuses the same instance.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewLambdas {
    public static final ComposableLambda placeholderRow = ComposableLambdaKt.composableLambdaInstance(-1093452461, false, PlaceholderRowLambda.INSTANCE);
    public static final ComposableLambda itemRow = ComposableLambdaKt.composableLambdaInstance(-1246179371, false, ItemRowLambda.INSTANCE);
    public static final ComposableLambda menuWithSelectAll = ComposableLambdaKt.composableLambdaInstance(-415659849, false, MenuWithSelectAllLambda.INSTANCE);
}
