/*
 * Opens the system share chooser for plain text, titled with chooserTitle.shareTo and started
 * through context. The text sent is IconMapper.shareText(text), not text itself. kind picks a
 * switch branch, and both values lead to the same steps.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.strings.StringResources;
import kotlin.text.StringsKt;

public final class ShareTextAction implements Function0 {
    public final int kind;
    public final Context context;
    public final StringResources chooserTitle;
    public final String text;

    public ShareTextAction(Context context, StringResources chooserTitle, String text, int kind) {
        this.kind = kind;
        this.context = context;
        this.chooserTitle = chooserTitle;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // An ACTION_SEND intent of type text/plain lets any app that accepts plain
                    // text appear in the chooser.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // The shared text is bounded by passing IconMapper.shareText output through
                    // take with 500.
                    intent.putExtra("android.intent.extra.TEXT", StringsKt.take(IconMapper.shareText(text), 500));
                    Intent chooser = Intent.createChooser(intent, chooserTitle.shareTo);
                    context.startActivity(chooser);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // take keeps the first 500 characters. For example, a 1,200-character result
                    // is sent as its first 500, while a 40-character one goes unchanged.
                    intent.putExtra("android.intent.extra.TEXT", StringsKt.take(IconMapper.shareText(text), 500));
                    // createChooser wraps the send intent so the user picks a target each time
                    // instead of a remembered default.
                    Intent chooser = Intent.createChooser(intent, chooserTitle.shareTo);
                    context.startActivity(chooser);
                    return Unit.INSTANCE;
                }
        }
    }
}
