/*
 * Builds a table once, at class load, that maps SessionEventBus.EventKind ordinals to case
 * numbers. RUN_INTERRUPTED maps to 1, LLM_CALL_ERROR to 2 and SESSION_RECOVERED to 3; every other
 * kind stays 0.
 */
package app.ui.screens;

import com.soltevel.kernel.session.SessionEventBus;

public abstract class EventKindSwitchMap {

    public static final int[] $SwitchMap$com$soltevel$kernel$session$SessionEventBus$EventKind;

    static {
        int[] iArr = new int[SessionEventBus.EventKind.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only its own slot
        // at 0 and class initialisation does not fail.
        try {
            iArr[SessionEventBus.EventKind.RUN_INTERRUPTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SessionEventBus.EventKind.LLM_CALL_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SessionEventBus.EventKind.SESSION_RECOVERED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$soltevel$kernel$session$SessionEventBus$EventKind = iArr;
    }
}
