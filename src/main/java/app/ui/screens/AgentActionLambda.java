/*
 * Turns a click on an agent list item into a coroutine launch. invoke reads the agent's name from
 * the shared ContentModel and builds one of four task objects with the PluginRegistry and that
 * name. It starts the task with the default context and start mode, in the scope obtained from
 * N_2.h. The variant fixed at construction decides which task is started.
 */
package app.ui.screens;

/** Agent list item actions; variant 2 toggles the agent between enabled and disabled. */
public final class AgentActionLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final ContentModel agent;
    public final PluginRegistry viewModel;

    /**
     * The two-argument form always sets variant 2, the enable/disable branch.
     */
    public AgentActionLambda(ContentModel agent, PluginRegistry viewModel) {
        this.variant = 2;
        this.agent = agent;
        this.viewModel = viewModel;
    }

    /**
     * Any variant other than 0 or 1 falls through to the toggle branch.
     */
    public AgentActionLambda(PluginRegistry viewModel, ContentModel agent, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.agent = agent;
    }

    @Override
    public final Object invoke() {
        // Each branch only hands a task to launch and returns at once. The agent name is read at
        // click time.
        switch (this.variant) {
            case 0:
                String name = this.agent.name;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.N_2.h(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PrimaryAgentTask(this.viewModel, name, null));
                return kotlin.Unit.INSTANCE;
            case 1:
                String name2 = this.agent.name;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.N_2.h(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SecondaryAgentTask(this.viewModel, name2, null));
                return kotlin.Unit.INSTANCE;
            default:
                ContentModel agent = this.agent;
                boolean enabled = agent.enabled;
                String name3 = agent.name;
                // The enabled flag is read on each invoke, so an enabled agent gets
                // DisableAgentTask and a disabled one gets EnableAgentTask; the flag itself is not
                // changed here.
                if (enabled) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.N_2.h(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DisableAgentTask(this.viewModel, name3, null));
                } else {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.N_2.h(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EnableAgentTask(this.viewModel, name3, null));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
