/*
 * Wraps the shared ClearIconContent body once as a composable lambda under key -4247580, which
 * matches its trace key.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonHolder {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-4247580, false, ClearIconContent.instance);
}
