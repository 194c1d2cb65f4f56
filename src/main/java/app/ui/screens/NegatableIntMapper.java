/*
 * One-argument mapper whose mode picks between flipping the sign of an Integer and passing the
 * flag together with a Pair to CookieKt.c.
 */
package app.ui.screens;

import io.ktor.http.CookieKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class NegatableIntMapper implements Function1 {
    public final boolean $depth;
    public final int mode;

    public NegatableIntMapper(boolean z, int i) {
        this.mode = i;
        this.$depth = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    // With the flag set, 5 maps to -5. Integer.MIN_VALUE maps to itself because
                    // its negation overflows, and a null input throws on unboxing.
                    int value = (Integer) obj;
                    return this.$depth ? -value : value;
                }
            case 1:
                {
                    int value = (Integer) obj;
                    return this.$depth ? -value : value;
                }
            default:
                return CookieKt.c(this.$depth, (Pair) obj);
        }
    }
}
