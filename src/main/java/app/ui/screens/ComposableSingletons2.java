/*
 * Holds three composable lambdas built once in the static initializer. Each wraps the INSTANCE
 * singleton of an icon-drawing callback, so every use shares the same wrapper instead of creating
 * a new one per composition.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons2
{
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;
    public static final ComposableLambda hubIconLambda;
    
    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-344732583, false, WarningIconLambda.INSTANCE);
        secondLambda = ComposableLambdaKt.composableLambdaInstance(-1551003956, false, SecurityIconLambda.INSTANCE);
        hubIconLambda = ComposableLambdaKt.composableLambdaInstance(1956082755, false, HubIconContent.INSTANCE);
    }
}
