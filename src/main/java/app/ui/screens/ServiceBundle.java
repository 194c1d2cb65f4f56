/*
 * Holder that keeps five references, each assigned once in the constructor: a coroutine scope, a
 * map, an action handler, a task source and a tool-call handler.
 */
package app.ui.screens;

import java.util.LinkedHashMap;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceBundle {
    /**
     * Holds the CoroutineScope passed in as appContext.
     */
    public final CoroutineScope settings;
    public final ToolCallHandler handlers;
    public final ActionHandler sessions;
    public final TaskSource registry;
    /**
     * The map reference is stored as given, so changes made through it elsewhere are visible here.
     */
    public final LinkedHashMap entries;

    public ServiceBundle(CoroutineScope appContext, LinkedHashMap linkedHashMap, ActionHandler modelActionLambda, TaskSource taskSource, ToolCallHandler toolCallHandler) {
        this.settings = appContext;
        this.entries = linkedHashMap;
        this.sessions = modelActionLambda;
        this.registry = taskSource;
        this.handlers = toolCallHandler;
    }
}
