/*
 * Holds the badge label lambda from AgentSkillsLabel, wrapped once at class load under the same
 * key it uses for tracing.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsLambdas {
    public static final ComposableLambda skillsLabelLambda = ComposableLambdaKt.composableLambdaInstance(-2004769205, false, AgentSkillsLabel.INSTANCE);
}
