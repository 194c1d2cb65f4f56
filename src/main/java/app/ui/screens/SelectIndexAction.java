/*
 * Invokes a callback with a fixed index chosen by kind, so one class serves several fixed
 * selections.
 */
package app.ui.screens;

import io.ktor.http.parsing.ParserDslKt;

public final class SelectIndexAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public SelectIndexAction(kotlin.jvm.functions.Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Integer num;
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 each pass their own number, boxed as an Integer, and return
                // Unit.
                num = 0;
                this.callback.invoke(num);
                break;
            case 1:
                num = 1;
                this.callback.invoke(num);
                break;
            case 2:
                num = 2;
                this.callback.invoke(num);
                break;
            default:
                // Any other kind hands the callback to a helper and returns that helper's result
                // instead of Unit.
                return ParserDslKt.a(this.callback);
        }
        return kotlin.Unit.INSTANCE;
    }
}
