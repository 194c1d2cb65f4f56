/*
 * Wraps a no-argument action as a one-argument function whose behaviour depends on variant.
 * Variants 0 to 4 check the argument, run the action and return Unit. Variant 5 and any other
 * value hand the action and the argument to library helpers and return whatever those helpers
 * return.
 */
package app.ui.screens;

import io.ktor.util.collections.ConcurrentMap;
import io.ktor.utils.io.ByteWriteChannelOperationsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1 {
    public final int variant;
    public final Function0 action;

    public ActionCallback(int variant, Function0 function0) {
        this.variant = variant;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Calling getClass makes a null argument throw NullPointerException before the
                // action runs.
                obj.getClass();
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                ((Boolean) obj).booleanValue();
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                return ByteWriteChannelOperationsKt.a(this.action, (Throwable) obj);
            default:
                return ConcurrentMap.c(this.action, obj);
        }
    }
}
