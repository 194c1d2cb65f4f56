/*
 * Opens a system settings screen chosen by kind: 0 opens the all-files access screen for this app,
 * 1 the battery-optimization exemption request, and any other kind whatever
 * DownloadSettingsSource.openSettings shows. The first two try a package-specific screen and fall
 * back to the general list when no activity resolves it.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soltevel.kernel.KernelLog;

public final class SettingsLauncher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;

    public SettingsLauncher(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                Context context2 = this.context;
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.setData(Uri.parse("package:" + context2.getPackageName()));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity returns null when no installed activity handles the intent;
                    // the fallback then opens the general list instead.
                    if (intent.resolveActivity(context2.getPackageManager()) != null) {
                        context2.startActivity(intent);
                    } else {
                        context2.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (Exception unused) {
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Context context3 = this.context;
                try {
                    Intent intent2 = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent2.setData(Uri.parse("package:com.soltevel.shell"));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent2.resolveActivity(context3.getPackageManager()) != null) {
                        context3.startActivity(intent2);
                    } else {
                        context3.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (Exception unused2) {
                    // Unlike kind 0, a failure here is logged as a warning under the
                    // SystemSettings tag.
                    KernelLog.INSTANCE.w("SystemSettings", "start battery settings intent failed");
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                DownloadSettingsSource.openSettings(this.context);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
