/*
 * Is a Runnable that sets a shared AtomicBoolean to true when run.
 */
package app.work;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public FlagSetter(AtomicBoolean atomicBoolean, int i) {
        this.kind = i;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        // Both branches set the flag to true, so the stored kind does not change the effect.
        switch (kind) {
            case 0 -> flag.set(true);
            default -> flag.set(true);
        }
    }
}
