/*
 * Keeps one shared composable wrapper around the key icon block, created once at class load under
 * the same key as its trace.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FrameworkSettingsSingletons {
    public static final ComposableLambda keyIcon = ComposableLambdaKt.composableLambdaInstance(-725725356, false, KeyIconLambda.INSTANCE);
}
