/*
 * Re-runs one of two screen bodies with arguments captured at construction. Each constructor fixes
 * the variant: 0 for IconMapper.agentContent, 1 for ConnectionListContent.content. Both store
 * their arguments in shared Object-typed fields. invoke casts those fields back to the types its
 * constructor took, so each branch's casts line up only with the constructor that set that
 * variant.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.agent.chat.TimedOperation;
import app.strings.StringResources;

public final class ScreenContentLambda2 implements kotlin.jvm.functions.Function2 {
    public final int variant;
    /**
     * In variant 0 these shared slots hold a TimedOperation, an AgentViewModel2 and a
     * PluginRegistry; in variant 1 they hold a SnapshotStateList, a ConnectionStatus and a String.
     */
    public final Object list;
    public final StringResources config;
    public final Object model;
    public final Object label;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function1 onToggle;
    public final int flags;

    /**
     * Variant 0 keeps the PluginRegistry in label and the ComposableLambda in content.
     */
    public ScreenContentLambda2(StringResources stringResources, TimedOperation timedOperation, AgentViewModel2 agentViewModel, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onToggle, PluginRegistry pluginRegistry, kotlin.jvm.functions.Function0 onAction, ComposableLambda composableLambda, int flags) {
        this.variant = 0;
        this.config = stringResources;
        this.list = timedOperation;
        this.model = agentViewModel;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.label = pluginRegistry;
        this.onAction = onAction;
        this.content = composableLambda;
        this.flags = flags;
    }

    /**
     * Variant 1 puts the connection status into model and the plain string into label.
     */
    public ScreenContentLambda2(SnapshotStateList snapshotStateList, ConnectionStatus connectionStatus, StringResources stringResources, String str, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onToggle, int flags) {
        this.variant = 1;
        this.list = snapshotStateList;
        this.model = connectionStatus;
        this.config = stringResources;
        this.label = str;
        this.content = content;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) value).intValue();
                // Bit 0 is added to the stored flags before updateChangedFlags, so 8 becomes 9;
                // variant 1 does the same.
                IconMapper.agentContent(this.config, (TimedOperation) this.list, (AgentViewModel2) this.model, this.onSelect, this.onToggle, (PluginRegistry) this.label, this.onAction, (ComposableLambda) this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            // Any variant other than 0 takes this branch, but only the second constructor sets
            // such a value, and it always sets 1.
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) value).intValue();
                ConnectionListContent.content((SnapshotStateList) this.list, (ConnectionStatus) this.model, this.config, (String) this.label, this.content, this.onAction, this.onSelect, this.onToggle, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
