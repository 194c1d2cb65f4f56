/*
 * Wraps two no-argument actions into one action that runs them in sequence and returns Unit.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// 组合操作封装
public final class CombinedActions implements Function0 {
    /**
     * Stored, but it does not change what invoke does.
     */
    public final int variant;
    public final Function0 first;
    public final Function0 second;

    // 两个操作的组合
    public CombinedActions(Function0 action1, Function0 action2, int variant) {
        super();
        this.variant = variant;
        first = action1;
        second = action2;
    }

    @Override
    public final Object invoke() {
        // Every value of variant, including ones outside 0 to 2, runs the same steps: first, then
        // second. If first throws, second never runs and the exception leaves invoke.
        switch (variant) {
            default:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            case 0:
                // 先执行第一个操作
                first.invoke();
                // 再执行第二个操作
                second.invoke();
                return Unit.INSTANCE;
            case 1:
                // 先执行第一个操作
                first.invoke();
                // 再执行第二个操作
                second.invoke();
                return Unit.INSTANCE;
            case 2:
                // 先执行第一个操作
                first.invoke();
                // 再执行第二个操作
                second.invoke();
                return Unit.INSTANCE;
        }
    }
}
