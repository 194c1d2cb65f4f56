/*
 * Is the abstract base for background workers: it checks and keeps the context and parameters, and
 * subclasses supply startWork and stopWork as futures.
 */
package app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class Worker {
    public final Context appContext;
    public final WorkerParameters workerParams;
    /**
     * Starts at -256.
     */
    public final AtomicInteger stopReason = new AtomicInteger(-256);
    public boolean stopped;

    public Worker(Context context, WorkerParameters workerParams) {
        // Null arguments are rejected with IllegalArgumentException before any field is assigned.
        if (context == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (workerParams == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        this.appContext = context;
        this.workerParams = workerParams;
    }

    public abstract ListenableFuture startWork();

    public abstract ListenableFuture stopWork();
}
