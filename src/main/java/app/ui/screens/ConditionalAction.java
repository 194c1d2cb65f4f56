/*
 * Runs a main action and then a follow-up chosen by a boolean fixed at construction. The two
 * constructors reuse the same fields for different things, and variant records which layout was
 * used so that invoke reads them correctly. In variant 0 an AgentMode goes to one of two
 * callbacks. In variant 1 a fallback may run and a GallaViaPairJob may be launched.
 */
package app.ui.screens;

import app.agent.chat.AgentMode;
import app.agent.chat.ModeRef;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

// 带条件的操作封装：根据条件调用不同动作及额外处理
public final class ConditionalAction implements Function0 {
    public final int variant;
    public final Function0 action;
    /**
     * primary holds onTrue for variant 0, or the PeerInfo (possibly null) for variant 1. secondary
     * holds onFalse or the fallback, and argument holds the AgentMode or the CoroutineScope.
     */
    public final Object primary;
    public final boolean condition;
    public final Function secondary;
    public final Object argument;

    // 条件为真时把模式交给第一个回调，否则交给第二个
    public ConditionalAction(Function0 action, boolean condition, Function1 onTrue, AgentMode mode, Function1 onFalse) {
        super();
        this.variant = 0;
        this.action = action;
        this.condition = condition;
        this.primary = onTrue;
        this.argument = mode;
        this.secondary = onFalse;
    }

    // 条件为假时调用替代操作；有对端时在IO线程启动配对任务
    public ConditionalAction(Function0 action, PeerInfo peer, boolean condition, Function0 fallback, CoroutineScope scope) {
        super();
        this.variant = 1;
        this.action = action;
        this.primary = peer;
        this.condition = condition;
        this.secondary = fallback;
        this.argument = scope;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            default: {
                this.action.invoke();
                // The fallback runs only when condition is false. The launch below depends only on
                // peer being non-null, so a true condition with a peer still starts the job.
                if (!condition) {
                    ((Function0) secondary).invoke();
                }
                PeerInfo peer = (PeerInfo) primary;
                if (peer != null) {
                    // The job starts on the IO dispatcher and is not awaited, so invoke returns
                    // before it finishes. The job receives condition and peer.
                    BuildersKt.launch((CoroutineScope) argument, Dispatchers.getIO(), CoroutineStart.DEFAULT, new GallaViaPairJob(condition, peer, null));
                }
                return Unit.INSTANCE;
            }
            case 0: {
                this.action.invoke();
                AgentMode mode = (AgentMode) argument;
                if (condition) {
                    // Each call wraps the mode in a new ModeRef before passing it to the chosen
                    // callback.
                    ModeRef modeRef = new ModeRef(mode);
                    ((Function1) primary).invoke(modeRef);
                } else {
                    ModeRef modeRef = new ModeRef(mode);
                    ((Function1) secondary).invoke(modeRef);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
