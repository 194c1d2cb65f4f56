/*
 * Single-method listener receiving a WorkSpec together with its new ConstraintsState.
 */
package work.constraint;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface ConstraintsCallback {
    void onConstraintsChanged(WorkSpec taskQueue, ConstraintsState kind);
}
