/*
 * Wraps a Compose text input connection so that commitContent is first offered to a delegate. Rich
 * content such as an image goes to the delegate as a ContentInfoHolder. If the delegate declines,
 * the call goes to the wrapped connection as usual.
 */
package ime;

import app.agent.StringBuilderVisitor;

import android.os.Bundle;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.compose.foundation.text.input.internal.StatelessInputConnection$commitContentDelegateInputConnection$1;
import androidx.compose.foundation.text.input.internal.StatelessInputConnection$terminalInputConnection$1;

public final class CommitContentInputConnection extends InputConnectionWrapper {
    public final StatelessInputConnection$commitContentDelegateInputConnection$1 delegate;

    public CommitContentInputConnection(StatelessInputConnection$terminalInputConnection$1 statelessInputConnection, StatelessInputConnection$commitContentDelegateInputConnection$1 statelessInputConnection2) {
        // Passing false as the mutable flag fixes the wrapped target; InputConnectionWrapper then
        // rejects setTarget.
        super(statelessInputConnection, false);
        this.delegate = statelessInputConnection2;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoHolder contentInfoHolder;
        // A null InputContentInfo is passed to the delegate as a null holder instead of being
        // wrapped.
        if (inputContentInfo != null) {
            contentInfoHolder = new ContentInfoHolder(new StringBuilderVisitor(inputContentInfo));
        } else {
            contentInfoHolder = null;
        }
        // The delegate sees the content first; a true result consumes it and the wrapped
        // connection never gets it.
        if (this.delegate.onCommitContent(contentInfoHolder, flags, opts)) {
            return true;
        }
        // Falls back to the wrapped connection with the original, unwrapped InputContentInfo.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
