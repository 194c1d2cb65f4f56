package com.soltevel.shell

import android.app.Application
import com.soltevel.kernel.DataPaths

/** Roots the kernel's files in the app's files directory before any screen or view model reads them. */
class ShellApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        DataPaths.init(filesDir)
    }
}
