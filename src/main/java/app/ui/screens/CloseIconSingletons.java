/*
 * Keeps one composable lambda built from CloseIconLambda.instance, under the same key that
 * instance traces with.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CloseIconSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-242923163, false, CloseIconLambda.instance);
}
