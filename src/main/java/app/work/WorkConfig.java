/*
 * Bundles fixed configuration values. Each instance gets two newly created executors, one made
 * with createExecutor(false) and one with createExecutor(true), plus two fresh Clock objects,
 * while the dispatcher and the other two clocks are shared constants. The limits are set to
 * constants and cannot vary between instances.
 */
package app.work;

import app.agent.StringBuilderVisitor;
import app.continuation.Dispatcher;
import app.continuation.Dispatchers;
import app.hub.ResultKt;

import java.util.concurrent.ExecutorService;

public final class WorkConfig {
    public final ExecutorService executorService;
    public final Dispatcher clock;
    public final ExecutorService backgroundExecutor;
    public final Clock taskQueue;
    public final Clock clockFactory;
    public final Clock idleFactory;
    public final StringBuilderVisitor batchQueue;
    public final Clock fallbackFactory;
    public final int minJobs;
    public final int maxJobs;
    public final int maxRetries;
    public final int maxSchedulerLimit;
    public final boolean logEnabled;

    public WorkConfig(Clock periodicWorkerFactory) {
        // The boolean flag is what sets this executor apart from backgroundExecutor below.
        this.executorService = ResultKt.createExecutor(false);
        this.clock = Dispatchers.DEFAULT;
        this.backgroundExecutor = ResultKt.createExecutor(true);
        this.taskQueue = new Clock();
        this.clockFactory = Clock.DEFAULT;
        this.idleFactory = Clock.IDLE;
        this.batchQueue = new StringBuilderVisitor(10);
        this.minJobs = 4;
        // Integer.MAX_VALUE leaves the upper bound effectively unlimited, while the lower bound
        // stays 4.
        this.maxJobs = Integer.MAX_VALUE;
        this.maxRetries = 20;
        this.maxSchedulerLimit = 8;
        this.logEnabled = true;
        // A new Clock, like taskQueue, so these two are never shared between configs, unlike
        // clockFactory and idleFactory.
        this.fallbackFactory = new Clock();
    }
}
