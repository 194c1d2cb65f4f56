package app.shell.util

import android.os.Build
import android.os.Environment

object ShellHelpers {
    /** True on Android 11+ while the app lacks all-files access (needed to write its output folder). */
    @JvmStatic
    fun needsAllFilesAccess(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
}
