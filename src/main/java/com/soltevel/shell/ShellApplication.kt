/*
 * Sets up process-wide state once, in onCreate and in the order written: the kernel's data paths,
 * the context holders, the high-risk confirmation channel and receivers, the dream loop, the MCP
 * gateway, identity, the app holder and the built-in plugins. The dream loop runs on appScope, an
 * IO scope whose SupervisorJob keeps one failed child from cancelling the others.
 */
package com.soltevel.shell

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.dream.AppContextHolder
import app.framework.AppHolder
import app.util.initIdentity
import app.dream.DreamReceiver
import app.risk.HighRiskConfirmReceiver
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.mcp.McpGateway
import com.soltevel.shell.service.DreamWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.BuiltinPlugins
import com.soltevel.plugin.gallavia.GallaViaPlugin

/** Roots the kernel's files in the app's files directory before any screen or view model reads them. */
open class ShellApplication : Application() {
    /** Background work that lives as long as the app: the dream schedule. */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // Comes before every later step, so anything below that reads DataPaths sees the files
        // directory.
        DataPaths.init(filesDir)
        AppContextHolder.appContext = this
        // The channel HighRiskConfirmer posts its Allow/Deny notifications to.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel("sampleapp_high_risk_confirm", "高危操作确认", NotificationManager.IMPORTANCE_HIGH))
        val confirmFilter = IntentFilter(HighRiskConfirmReceiver.ACTION)
        // From API 33 the receivers are registered with RECEIVER_NOT_EXPORTED, so only this app's
        // own broadcasts reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(HighRiskConfirmReceiver(), confirmFilter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(DreamReceiver(), IntentFilter(Intent.ACTION_DREAMING_STARTED), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(HighRiskConfirmReceiver(), confirmFilter)
            registerReceiver(DreamReceiver(), IntentFilter(Intent.ACTION_DREAMING_STARTED))
        }
        // The first dream runs one interval after start-up.
        DreamWorker.schedule(appScope)
        // A failed gateway start is logged and start-up goes on without it.
        try {
            McpGateway.start()
        } catch (e: Exception) {
            KernelLog.w("ShellApplication", "MCP gateway not started: ${e.message}")
        }
        GallaViaPlugin.appContext = applicationContext
        initIdentity(this)
        // init runs before the holder is stored in AppHolder.instance.
        AppHolder.instance = AppHolder(this).also { it.init() }
        BuiltinPlugins.register()
        PluginManager.registerCommands()
    }
}
