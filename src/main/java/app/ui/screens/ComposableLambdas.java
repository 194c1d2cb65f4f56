/*
 * Holds twelve composable lambdas, built once when the class is first loaded. Each pairs a fixed
 * integer key with a body taken from ComposableBodies, ComposableBodies2 or a singleton lambda
 * object. The class is abstract and has only static fields, so it is used through those fields.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    /**
     * The integer key identifies this lambda's group in composition. Changing it makes the runtime
     * treat the content as a different group.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-796349263, false, ComposableBodies.lambda1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1494729702, false, ComposableBodies.lambda2);
    /**
     * lambda3 and lambda12 wrap shared INSTANCE objects instead of fields of the body holder
     * classes.
     */
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-183180624, false, NewSessionIconLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-446531336, false, ComposableBodies.lambda4);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1853323850, false, ComposableBodies.lambda5);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(761522449, false, ComposableBodies2.lambda6);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(58126192, false, ComposableBodies2.lambda7);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-365733727, false, ComposableBodies.lambda8);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(621358559, false, ComposableBodies.lambda9);
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(932783738, false, ComposableBodies2.lambda10);
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-721153767, false, ComposableBodies2.lambda11);
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-1723236243, false, OnlineLabelLambda.INSTANCE);
}
