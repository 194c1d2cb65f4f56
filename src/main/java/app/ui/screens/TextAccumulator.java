/*
 * Collects text in a buffer and exposes reads of its parsed entries and its last update time, each
 * guarded by the instance lock.
 */
package app.ui.screens;

import com.soltevel.kernel.mcp.SwitchLambda;

import java.util.List;

public final class TextAccumulator {
    public final StringBuilder buffer;
    public boolean dirty;
    public boolean finished;
    public long lastUpdated;
    public int lineCount;

    public TextAccumulator() {
        this.buffer = new StringBuilder();
    }

    public final List snapshotLines() {
        List list;
        synchronized (this) {
            // Matching and mapping finish under the lock, and toList materializes the lazy
            // sequence there, so later appends cannot change the returned list.
            kotlin.sequences.Sequence chunks = ReactOutputParser.INSTANCE.getActionPattern().findAll(this.buffer, 0);
            SwitchLambda switchLambda = new SwitchLambda(26);
            list = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(chunks, switchLambda));
        }
        return list;
    }

    public final long getLastUpdated() {
        long j;
        synchronized (this) {
            j = this.lastUpdated;
        }
        return j;
    }
}
