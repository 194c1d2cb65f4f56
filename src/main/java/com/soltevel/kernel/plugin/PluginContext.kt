package com.soltevel.kernel.plugin

import com.soltevel.kernel.cli.CommandExecutor

/** Context provided by the kernel when installing a plugin. */
interface PluginContext {
    fun log(message: String)
    fun getStorageDir(): String
    fun getCoreVersion(): String
    fun getCommandExecutor(): CommandExecutor
}
