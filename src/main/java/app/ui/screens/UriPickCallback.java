/*
 * Passes a picked document Uri to PageSaver.save together with the captured context, the path and
 * the success and error callbacks. Variant 0, variant 1 and any other value all run the same null
 * check and the same save call, so the variant does not change behavior.
 */
package app.ui.screens;

import android.content.Context;
import android.net.Uri;

import app.util.PageSaver;

/** Handles the Uri returned by a document picker; a cancelled pick (null) is ignored. */
public final class UriPickCallback implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final Context context;
    /**
     * Handed to PageSaver unchanged on every pick.
     */
    public final String path;
    public final kotlin.jvm.functions.Function1 onSuccess;
    public final kotlin.jvm.functions.Function1 onError;

    public UriPickCallback(Context context, String str, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, int variant) {
        this.variant = variant;
        this.context = context;
        this.path = str;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        switch (this.variant) {
            case 0:
                // A null Uri returns Unit without calling either callback, so the caller gets
                // neither a success nor an error signal for a cancelled pick.
                if (uri != null) {
                    PageSaver.INSTANCE.save(uri, this.context, this.path, this.onSuccess, this.onError);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (uri != null) {
                    PageSaver.INSTANCE.save(uri, this.context, this.path, this.onSuccess, this.onError);
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (uri != null) {
                    PageSaver.INSTANCE.save(uri, this.context, this.path, this.onSuccess, this.onError);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
