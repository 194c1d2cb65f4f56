package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Abstract base class for coroutines with restricted suspension. Such coroutines
 * always run in {@link EmptyCoroutineContext}.
 */
public abstract class RestrictedSuspendCoroutine extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
    public RestrictedSuspendCoroutine(Continuation completion) {
        super(completion);
        // Null is accepted; any other completion must hold this exact EmptyCoroutineContext
        // instance, compared by identity, or construction fails.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE)
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
    }

    /**
     * Always the empty context, whatever the completion carries.
     */
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
