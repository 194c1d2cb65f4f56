/*
 * One restart block shared by three composables: kind 0 re-invokes settingsSwitch, kind 1
 * CloseHelper.errorDialog, and any other kind VoiceInputButton.voiceInputButton. Arguments are
 * kept in untyped fields and cast back in each branch, so the constructor used and the kind must
 * agree with what that branch expects. Each branch sets bit 0 of the stored flags to force the
 * replayed call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import shared.CloseHelper;
import app.strings.StringResources;

public final class ForwardingComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Its type depends on the kind: an ImageVector for kind 0 and StringResources for the others.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean flag;
    /**
     * A Function1 for kind 0 and the default branch, and a Function0 for kind 1; a value of the
     * wrong shape fails with ClassCastException when invoke runs.
     */
    public final kotlin.Function callback;
    public final int flags;

    public ForwardingComposable(Object firstArg, Object secondArg, Object thirdArg, boolean flag, kotlin.Function callback, int flags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Builds the voice-input variant. It fixes kind to 2, which reaches the default branch, and
     * maps its typed parameters into the generic fields in the order that branch casts them back.
     */
    public ForwardingComposable(boolean flag, StringResources firstArg, kotlin.jvm.functions.Function1 callback, kotlin.jvm.functions.Function1 secondArg, kotlin.jvm.functions.Function1 thirdArg, int flags) {
        this.kind = 2;
        this.flag = flag;
        this.firstArg = firstArg;
        this.callback = callback;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SettingsFormComponentsKt.settingsSwitch((ImageVector) this.firstArg, (String) this.secondArg, (String) this.thirdArg, this.flag, (kotlin.jvm.functions.Function1) this.callback, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Here secondArg is a Function0 and thirdArg an ErrorInfo, unlike in the other
                // branches.
                CloseHelper.errorDialog((StringResources) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (ErrorInfo) this.thirdArg, this.flag, (kotlin.jvm.functions.Function0) this.callback, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                StringResources firstArg = (StringResources) this.firstArg;
                kotlin.jvm.functions.Function1 secondArg = (kotlin.jvm.functions.Function1) this.secondArg;
                kotlin.jvm.functions.Function1 thirdArg = (kotlin.jvm.functions.Function1) this.thirdArg;
                VoiceInputButton.voiceInputButton(this.flag, firstArg, (kotlin.jvm.functions.Function1) this.callback, secondArg, thirdArg, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
