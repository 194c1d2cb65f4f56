/*
 * Lazily creates one shared AppHolder, which owns an AppExecutors worker, using double-checked
 * locking on a volatile field.
 */
package app.executor;

import app.lambda.IndexedLambda;
import app.shell.util.ShellHelpers;

/**
 * Lazily created singleton holder.
 */
public final class AppHolder extends ShellHelpers {

    /**
     * Volatile so fast-path readers see a fully constructed holder.
     */
    public static volatile AppHolder instance;
    public final AppExecutors worker;
    public static final IndexedLambda helper = new IndexedLambda(1);

    public AppHolder() {
        super(0);
        this.worker = new AppExecutors();
    }

    public static AppHolder getInstance() {
        if (AppHolder.instance != null)
            return AppHolder.instance;
        synchronized (AppHolder.class) {
            // Re-checked under the lock so racing threads create only one instance.
            if (AppHolder.instance == null)
                AppHolder.instance = new AppHolder();
        }
        return AppHolder.instance;
    }

}
