package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The settings pages the settings screen opens outside the app. */
object DownloadSettingsSource {
    /** The output folder's grant: the app's all-files access page, so the app can write its output folder. */
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
