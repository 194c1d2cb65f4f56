package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import shared.CloseHelper;
import app.strings.StringResources;

/**
 * Re-invokes one of three composables with the stored arguments, and kind picks which one. The
 * fields must hold the types that target casts them to, or invoke throws ClassCastException.
 */
public final class ForwardingComposable implements J1.e_2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean flag;
    public final v1.e_2 callback;
    public final int flags;

    public ForwardingComposable(Object firstArg, Object secondArg, Object thirdArg, boolean flag, v1.e_2 callback, int flags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Always sets kind 2, which the switch handles in its default branch, so objects built here
     * only ever call voiceInputButton.
     */
    public ForwardingComposable(boolean flag, StringResources firstArg, J1.c_2 callback, J1.c_2 secondArg, J1.c_2 thirdArg, int flags) {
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
                // Setting bit 0 forces the restarted call to recompose instead of skipping when
                // its inputs look unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SettingsFormComponentsKt.settingsSwitch((ImageVector) this.firstArg, (String) this.secondArg, (String) this.thirdArg, this.flag, (J1.c_2) this.callback, composer, updateChangedFlags);
                return v1.z_2.a;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CloseHelper.errorDialog((StringResources) this.firstArg, (J1.a_2) this.secondArg, (ErrorInfo) this.thirdArg, this.flag, (J1.a_2) this.callback, composer, updateChangedFlags);
                return v1.z_2.a;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Same forced-recompose bit as the other branches.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                StringResources firstArg = (StringResources) this.firstArg;
                J1.c_2 secondArg = (J1.c_2) this.secondArg;
                J1.c_2 thirdArg = (J1.c_2) this.thirdArg;
                VoiceInputButton.voiceInputButton(this.flag, firstArg, (J1.c_2) this.callback, secondArg, thirdArg, composer, updateChangedFlags);
                return v1.z_2.a;
            }
        }
    }

}
