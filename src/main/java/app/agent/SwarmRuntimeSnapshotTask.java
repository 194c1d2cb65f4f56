/*
 * Builds a snapshot of a swarm run and saves it to SwarmRuntimeStore when invoked. It copies the
 * budget's step counts and a short state for each subtask, and stamps the record with both the
 * given timestamp and the save time.
 */
package app.agent;

import com.soltevel.kernel.agent.SwarmBudget;
import com.soltevel.kernel.agent.SwarmRuntimeStore;
import com.soltevel.kernel.agent.SwarmSubtask;
import java.util.ArrayList;
import java.util.List;

public final class SwarmRuntimeSnapshotTask implements kotlin.jvm.functions.Function0 {
    public final SwarmAgent this$0;
    public final String runId;
    public final SwarmBudget budget;
    public final List subtasks;
    public final long timestamp;

    public SwarmRuntimeSnapshotTask(SwarmAgent swarmAgent, String runId, long timestamp, SwarmBudget swarmBudget, List list) {
        this.this$0 = swarmAgent;
        this.runId = runId;
        this.timestamp = timestamp;
        this.budget = swarmBudget;
        this.subtasks = list;
    }

    @Override
    public final Object invoke() {
        SwarmRuntimeStore swarmRuntimeStore = SwarmRuntimeStore.INSTANCE;
        SwarmBudget swarmBudget = this.budget;
        int maxSteps = swarmBudget.getMaxSteps();
        int consumedSteps = swarmBudget.getConsumedSteps();
        List<SwarmSubtask> list = this.subtasks;
        // The initial capacity equals the number of subtasks, since collectionSizeOrDefault uses a
        // collection's own size.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (SwarmSubtask swarmSubtask : list) {
            // take keeps the first 120 characters of the output, or all of it if it is shorter,
            // and the status is stored as its enum name.
            arrayList.add(new SwarmRuntimeStore.SubtaskState(swarmSubtask.getId(), swarmSubtask.getDescription(), swarmSubtask.getStatus().name(), swarmSubtask.getRetryCount(), kotlin.text.StringsKt.take(swarmSubtask.getOutput(), 120)));
        }
        // timestamp is the value given at construction, while the last argument is the clock at
        // save time, so the two can differ.
        swarmRuntimeStore.save(new SwarmRuntimeStore.Runtime(this.runId, this.timestamp, maxSteps, consumedSteps, arrayList, System.currentTimeMillis()));
        return kotlin.Unit.INSTANCE;
    }
}
