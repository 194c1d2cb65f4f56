/*
 * Is a Task that, when attached, hands its stored executor a ProgressRunnable built from its
 * clock, tag, work function and lifecycle callback, together with the caller's TaskCallback.
 * attach returns Unit at once, and the runnable then runs on the executor, not on the calling
 * thread.
 */
package app.work;

import java.util.concurrent.Executor;

import app.concurrent.Task;
import app.concurrent.TaskCallback;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ProgressTask implements Task {
    public final Executor executor;
    public final Clock config;
    public final String tag;
    public final Function0 workSpec;
    public final androidx.lifecycle.B_2 callback;

    public ProgressTask(Executor executor, Clock config, String str, Function0 function0, androidx.lifecycle.B_2 callback) {
        this.executor = executor;
        this.config = config;
        this.tag = str;
        this.workSpec = function0;
        this.callback = callback;
    }

    @Override
    public final Object attach(TaskCallback taskCallback) {
        Function0 function0 = this.workSpec;
        androidx.lifecycle.B_2 callback = this.callback;
        Clock config = this.config;
        String str = this.tag;
        // Because execute is called inside attach, a rejecting executor throws here, in the
        // caller's thread, before Unit is returned.
        executor.execute(new ProgressRunnable(
                config, str, function0, callback, taskCallback));
        return Unit.INSTANCE;
    }
}
