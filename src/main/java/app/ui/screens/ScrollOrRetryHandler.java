/*
 * Two-argument callback whose job depends on variant. Variant 0 adds a drag delta to a float
 * offset unless the flag is set. Any other variant passes the flag, the target cast to a function,
 * and its own two arguments to a Ktor retry helper, then returns that helper's result.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.PointerInputChange;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryDelayContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class ScrollOrRetryHandler implements Function2 {
    public final int variant;
    public final boolean flag;
    /**
     * This is a MutableFloatState for variant 0 and a Function2 for any other variant; a target of
     * the wrong type fails with ClassCastException.
     */
    public final Object target;

    public ScrollOrRetryHandler(int variant, boolean z, Object obj) {
        this.variant = variant;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                PointerInputChange change = (PointerInputChange) obj;
                float floatValue = ((Number) obj2).floatValue();
                // When the flag is true, drags are ignored and the offset keeps its value.
                if (!this.flag) {
                    MutableFloatState mutableFloatState = (MutableFloatState) this.target;
                    // For example, an offset of -100 with a delta of -50 gives -150, which is
                    // clamped to -120; an offset of -10 with a delta of 30 gives 20, which is
                    // clamped to 0.
                    float floatValue2 = mutableFloatState.getFloatValue();
                    // Drag offset is kept within [-120, 0]
                    mutableFloatState.setFloatValue(RangesKt.coerceIn(floatValue2 + floatValue, -120.0f, 0.0f));
                }
                return Unit.INSTANCE;
            default:
                HttpRetryDelayContext httpRetryDelayContext = (HttpRetryDelayContext) obj;
                int intValue = ((Number) obj2).intValue();
                // The integer argument is passed on unchanged, after being unboxed from Number.
                return HttpRequestRetryConfig.e(this.flag, (Function2) this.target, httpRetryDelayContext, intValue);
        }
    }
}
