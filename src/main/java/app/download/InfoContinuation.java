/*
 * Continuation for PluginExecutor's info step via the _access$info bridge, with slots for an
 * ExecutionResult.Companion and two StringBuilders; the bridge's return value is passed back
 * untouched.
 */
package app.download;

import com.soltevel.kernel.cli.ExecutionResult;
import com.soltevel.kernel.plugin.PluginExecutor;

public final class InfoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public ExecutionResult.Companion savedCompanion;
        public StringBuilder savedBuilder;
        public StringBuilder savedOtherBuilder;
        public int label;
        public Object result;

        public InfoContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // label keeps its low bits and gains the sign bit, so 3 becomes 0x80000003.
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$info(this.executor, null, null, this);
        }
    }
