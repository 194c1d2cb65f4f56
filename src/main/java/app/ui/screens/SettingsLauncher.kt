package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens a system settings page for the app: kind 0 the all-files access page. */
class SettingsLauncher(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
