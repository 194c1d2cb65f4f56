package app.ui.screens;

/**
 * No-argument action ({@code () -> Unit}) that passes the captured text to the captured callback.
 */
public final class StringCallbackAction implements J1.a_2 {
    public final int variant;
    public final J1.c_2 callback;
    public final String text;

    /**
     * n only selects a switch branch. Both branches pass the same captured text to callback, so
     * the value does not change behaviour.
     */
    public StringCallbackAction(final int n, final String text, final J1.c_2 callback) {
        this.variant = n;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 1: {
                this.callback.invoke((Object)this.text);
                return v1.z_2.a;
            }
            default: {
                this.callback.invoke((Object)this.text);
                return v1.z_2.a;
            }
        }
    }
}
