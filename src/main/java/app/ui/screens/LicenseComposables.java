package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the two license-screen composable bodies as shared ComposableLambda instances. Each is
 * built once with the key its lambda traces under, and with tracking disabled.
 */
public abstract class LicenseComposables {
    public static final ComposableLambda licenseTextLambda = ComposableLambdaKt.composableLambdaInstance(134947151, false, LicenseTextLambda.instance);
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(1540744464, false, BackIconLambda.instance);
}
