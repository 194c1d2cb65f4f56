/*
 * Two callbacks on one AgentViewModel, chosen by mode. Mode 0 makes sure a session id exists, and
 * any other mode returns the current one.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class SessionIdProvider implements Function0 {
    public final int mode;
    public final AgentViewModel owner;

    public SessionIdProvider(AgentViewModel agentViewModel, int i) {
        this.mode = i;
        this.owner = agentViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AgentViewModel this_$iv = this.owner;
                // Create a session id if none is set yet.
                if (StringsKt.isBlank(this_$iv.currentSessionId)) {
                    // A blank id, either empty or all whitespace, becomes sess_ followed by the
                    // current time in milliseconds. A non-blank id is left alone, so repeated
                    // calls keep the first id.
                    this_$iv.currentSessionId = "sess_" + System.currentTimeMillis();
                }
                return Unit.INSTANCE;
            default:
                // Returns the stored id as it is, which can still be blank if mode 0 has not run.
                return this.owner.currentSessionId;
        }
    }
}
