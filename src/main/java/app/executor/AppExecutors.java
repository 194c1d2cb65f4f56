package app.executor;

import app.compat.AsyncHandlers;

import app.shell.util.ShellHelpers;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fixed pool of four worker threads with a lock and a main-thread handler slot.
 */
public final class AppExecutors extends ShellHelpers {

    public final ExecutorService executor;
    public final Object lock;
    /**
     * Volatile so a handler written on one thread is visible to all others.
     */
    public volatile Handler mainHandler;

    public AppExecutors() {
        super(0);
        this.lock = new Object();
        // Always four threads regardless of core count; further tasks wait in the queue until a
        // thread frees.
        this.executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }

    /**
     * Creates an asynchronous handler; below API 28 through the hidden constructor,
     * falling back to a plain handler when that fails.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28)
            return AsyncHandlers.create(looper);
        else {
            try {
                Class<Handler> handlerClazz = Handler.class;
                Class<?>[] clazzes = new Class[] { Looper.class, Handler.Callback.class, boolean.class };
                // The boolean true asks for an asynchronous handler; the null callback leaves
                // message handling to the handler itself.
                Handler handler = handlerClazz.getDeclaredConstructor(clazzes).newInstance(looper, null, true);
                return handler;
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                return new Handler(looper);
            } catch (InvocationTargetException e1) {
                return new Handler(looper);
            }
        }
    }

}
