/*
 * Keeps the new-agent dialog's title and folder-icon bodies as shared ComposableLambda instances,
 * created once with fixed keys and with tracking turned off.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class NewAgentDialogComposables {
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(2023286062, false, AddPersonIcon.instance);
    public static final ComposableLambda folderIconLambda = ComposableLambdaKt.composableLambdaInstance(-450803559, false, FolderIconLambda.instance);
}
