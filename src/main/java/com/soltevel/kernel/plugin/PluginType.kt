package com.soltevel.kernel.plugin

/** Kind of plugin. */
enum class PluginType {
    /**
     * PluginMetadata uses NATIVE when no type is given.
     */
    NATIVE,
    SCRIPT
}
