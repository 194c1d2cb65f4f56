/*
 * Re-runs ContentComposables.ProcessStepItem for one captured process step when its recompose
 * scope is invalidated. The Composer comes from the first argument, and the second argument is
 * read as a number but not used.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.agent.chat.ProcessStep;

/**
 * Recomposition callback ({@code (Composer, Int) -> Unit}) that renders the captured process step
 * again with the captured changed-flags.
 */
public final class ContentRecomposer implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final ProcessStep content;
    public final int changedFlags;

    /**
     * n becomes the variant, but both switch branches make the same call, so its value does not
     * change the result.
     */
    public ContentRecomposer(final ProcessStep content, final int changedFlags, final int n) {
        this.variant = n;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                final Composer composer = (Composer)o;
                ((Number)o2).getClass();
                // ORing 1 into the captured flags sets the lowest bit before updateChangedFlags
                // adjusts them. For example, captured 4 becomes 5, so the item sees the original
                // call's flags with that bit on.
                ContentComposables.ProcessStepItem(this.content, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1));
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                final Composer composer2 = (Composer)o;
                ((Number)o2).getClass();
                ContentComposables.ProcessStepItem(this.content, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
