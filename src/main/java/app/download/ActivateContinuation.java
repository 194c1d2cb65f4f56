/*
 * Continuation object for suspending PluginManager.activate_gIAlu_s: each resume stores the
 * incoming value in result and calls activate_gIAlu_s again with this object.
 */
package app.download;

import com.soltevel.kernel.plugin.Plugin;
import com.soltevel.kernel.plugin.PluginManager;

public final class ActivateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginManager manager;
        /**
         * The saved fields are neither read nor written in this class.
         */
        public PluginManager savedManager;
        public String savedText;
        public Plugin savedPlugin;
        public int label;
        public Object result;

        public ActivateContinuation(PluginManager pluginManager, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.manager = pluginManager;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Setting the sign bit of label lets the re-entered method tell a resume from a fresh
            // call; for example, label 1 becomes 0x80000001.
            this.label |= Integer.MIN_VALUE;
            Object objActivate_gIAlu_s = this.manager.activate_gIAlu_s(null, this);
            return objActivate_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objActivate_gIAlu_s : new v1.m_2(objActivate_gIAlu_s);
        }
    }
