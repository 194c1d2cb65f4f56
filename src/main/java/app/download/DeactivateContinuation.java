/*
 * Continuation for PluginManager.deactivate_gIAlu_s; resuming records the value, flags label and
 * runs deactivate_gIAlu_s again with this object as its continuation.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginManager;

public final class DeactivateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginManager manager;
        public PluginManager savedManager;
        public String savedText;
        public int label;
        public Object result;

        public DeactivateContinuation(PluginManager pluginManager, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.manager = pluginManager;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Only the top bit of label changes here and the lower bits stay as they were, so 2
            // becomes 0x80000002.
            this.label |= Integer.MIN_VALUE;
            Object objDeactivate_gIAlu_s = this.manager.deactivate_gIAlu_s(null, this);
            return objDeactivate_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objDeactivate_gIAlu_s : new v1.m_2(objDeactivate_gIAlu_s);
        }
    }
