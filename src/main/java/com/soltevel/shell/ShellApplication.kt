package com.soltevel.shell

import android.app.Application
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.BuiltinPlugins
import com.soltevel.plugin.gallavia.GallaViaPlugin

/** Roots the kernel's files in the app's files directory before any screen or view model reads them. */
class ShellApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        DataPaths.init(filesDir)
        GallaViaPlugin.appContext = applicationContext
        BuiltinPlugins.register()
        PluginManager.registerCommands()
    }
}
