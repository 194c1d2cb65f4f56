/*
 * Deferred call that hands the captured text to the captured one-argument callback when run and
 * returns Unit; the callback's own result is discarded.
 */
package app.ui.screens;

/**
 * No-argument action ({@code () -> Unit}) that passes the captured text to the captured callback.
 */
public final class StringCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 callback;
    public final String text;

    /**
     * n only selects a switch branch, and both branches make the same call, so any value behaves
     * alike.
     */
    public StringCallbackAction(final int n, final String text, final kotlin.jvm.functions.Function1 callback) {
        this.variant = n;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 1: {
                this.callback.invoke((Object)this.text);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.callback.invoke((Object)this.text);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
