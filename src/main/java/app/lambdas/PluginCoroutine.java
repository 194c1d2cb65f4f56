/*
 * Holds the state of one suspended call to PluginStep.execute: its partial result, the iterator
 * being walked, the current plugin name and the plugin manager. On resume, invokeSuspend stores
 * the value and calls execute again with this object, so it continues from its saved fields.
 */
package app.lambdas;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.soltevel.kernel.plugin.PluginManager;

import java.util.Iterator;

public final class PluginCoroutine extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public Iterator iterator;
    public String pluginName;
    public PluginManager pluginManager;
    public final PluginStep step;

    public PluginCoroutine(PluginStep pluginStep, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.step = pluginStep;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // mark the continuation as resumed before re-entering the suspend function
        this.stateFlags |= Integer.MIN_VALUE;
        return this.step.execute(this);
    }
}
