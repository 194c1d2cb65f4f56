/*
 * Copies text to the system clipboard and then shows a success banner. The copied string is
 * IconMapper.clipboardText(text), not text itself. kind picks a switch branch, and either value
 * leads to the same steps.
 */
package app.ui.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.soltevel.kernel.namespace.NotifyBus;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.cli.commands.LogLevel;

public final class ClipboardCopyAction implements Function0 {
    public final int kind;
    public final Context context;
    public final String text;

    public ClipboardCopyAction(Context context, String text, int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The service is looked up by name. If it is missing or is not a
                    // ClipboardManager, manager stays null and the copy step is skipped.
                    Object systemService = context.getSystemService("clipboard");
                    ClipboardManager manager;
                    if (systemService instanceof ClipboardManager) {
                        manager = (ClipboardManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        manager.setPrimaryClip(ClipData.newPlainText("Nimbus", IconMapper.clipboardText(text)));
                    }
                    // The banner is shown whether or not a clipboard manager was found, so seeing
                    // it does not by itself mean the clip was set.
                    NotifyBus.INSTANCE.banner("\u5df2\u590d\u5236", LogLevel.SUCCESS);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Same lookup as the first branch: a null or other-typed service leaves
                    // manager null.
                    Object systemService = context.getSystemService("clipboard");
                    ClipboardManager manager;
                    if (systemService instanceof ClipboardManager) {
                        manager = (ClipboardManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        manager.setPrimaryClip(ClipData.newPlainText("Nimbus", IconMapper.clipboardText(text)));
                    }
                    NotifyBus.INSTANCE.banner("\u5df2\u590d\u5236", LogLevel.SUCCESS);
                    return Unit.INSTANCE;
                }
        }
    }
}
