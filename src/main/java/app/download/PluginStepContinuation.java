/*
 * Continuation for InputTrailingContent.execute: it keeps the step, a MarketplaceEntry and a
 * value, and on resume calls execute again with itself, returning its result unwrapped.
 */
package app.download;

public final class PluginStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final InputTrailingContent step;
        public MarketplaceEntry savedEntry;
        public Object savedValue;
        public int label;
        public Object result;

        /**
         * The parent here must be a ContinuationImpl, not just any Continuation.
         */
        public PluginStepContinuation(InputTrailingContent pluginStep, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
            super(continuation);

            this.step = pluginStep;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return step.execute(null, null, null, this);
        }
    }
