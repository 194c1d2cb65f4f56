/*
 * Continuation for PluginManager.install_gIAlu_s, distinct from the executor-side install: a
 * resume stores the value, marks label and re-enters install_gIAlu_s with this object.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginManager;

public final class ManagerInstallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginManager manager;
        public String savedText;
        public int label;
        public Object result;

        public ManagerInstallContinuation(PluginManager pluginManager, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.manager = pluginManager;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            Object objInstall_gIAlu_s = this.manager.install_gIAlu_s(null, this);
            // A suspension marker is returned as is; any finished value is wrapped by v1.m_2
            // before it reaches the caller.
            return objInstall_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objInstall_gIAlu_s : new v1.m_2(objInstall_gIAlu_s);
        }
    }
