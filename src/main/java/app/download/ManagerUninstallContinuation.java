/*
 * Continuation for PluginManager.uninstall_gIAlu_s, with slots for a manager, a String and a
 * Plugin beside result and label; each resume re-enters uninstall_gIAlu_s, passing itself.
 */
package app.download;

import com.soltevel.kernel.plugin.Plugin;
import com.soltevel.kernel.plugin.PluginManager;

public final class ManagerUninstallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginManager manager;
        public PluginManager savedManager;
        public String savedText;
        public Plugin savedPlugin;
        public int label;
        public Object result;

        public ManagerUninstallContinuation(PluginManager pluginManager, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.manager = pluginManager;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // The OR with Integer.MIN_VALUE leaves the lower 31 bits of label unchanged and only
            // sets the top bit.
            this.label |= Integer.MIN_VALUE;
            Object objUninstall_gIAlu_s = this.manager.uninstall_gIAlu_s(null, this);
            return objUninstall_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objUninstall_gIAlu_s : new v1.m_2(objUninstall_gIAlu_s);
        }
    }
