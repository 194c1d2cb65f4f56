package app.ui.screens;

import java.util.LinkedHashMap;

import app.core.AppContext;

/**
 * Groups the services that are passed around together. The map is stored by reference, so later
 * changes the caller makes to it show up here.
 */
public final class ServiceBundle {
    public final AppContext settings;
    public final ToolCallHandler handlers;
    public final ModelActionLambda sessions;
    public final TaskSource registry;
    public final LinkedHashMap entries;

    public ServiceBundle(AppContext appContext, LinkedHashMap linkedHashMap, ModelActionLambda modelActionLambda, TaskSource taskSource, ToolCallHandler toolCallHandler) {
        this.settings = appContext;
        this.entries = linkedHashMap;
        this.sessions = modelActionLambda;
        this.registry = taskSource;
        this.handlers = toolCallHandler;
    }
}
