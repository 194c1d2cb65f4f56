/*
 * Keeps one composable lambda wrapping WorkspaceRowLambda.instance, built once when the class
 * loads and shared by reference.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PanelComposableSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-758400789, false, WorkspaceRowLambda.instance);
}
