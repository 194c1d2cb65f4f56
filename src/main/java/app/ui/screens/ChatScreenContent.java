/*
 * Restart lambda for the chat screen. It captures every argument of a HubKt.ChatScreen call plus
 * three changed-flag words, and when Compose reruns the scope it repeats the call with the same
 * values. invoke copies the fields into locals and passes them in ChatScreen's parameter order,
 * with the composer supplied by the caller. The captured references are final, so each instance
 * always replays the same set of values.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import hub.HubKt;

import java.util.List;

public final class ChatScreenContent implements Function2 {
    /**
     * The three words carry change bits for ChatScreen's parameters in groups. They are forwarded
     * in the same order they were captured.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final List $attachments;
    public final String $footerText;
    public final List $history;
    public final List $messages;
    public final List $models;
    public final Function1 $onAttach;
    public final Function0 $onCancel;
    public final Function0 $onDismiss;
    public final Function1 $onHistory;
    public final Function0 $onRetry;
    public final Function0 $onSelectModel;
    public final Function1 $onSelectSession;
    public final Function0 $onSend;
    public final Function1 $onSettings;
    public final String $placeholder;
    public final List $sessions;
    public final String $subtitle;
    public final List $suggestions;
    public final String $title;
    public final List $tools;
    /**
     * The screen's AppState, passed fifth, after the four Function0 callbacks.
     */
    public final AppState $viewState;

    /**
     * Parameters run in the same order as ChatScreen's, ending with the three changed words. Any
     * parameter added to ChatScreen must be added here at the same position. Several neighbours
     * share a type, such as the List and String groups, so a swapped pair would still compile.
     */
    public ChatScreenContent(Function0 onSend, Function0 onCancel, Function0 onRetry, Function0 onDismiss, AppState appState, String title, String subtitle, String placeholder, String footerText, Function1 onAttach, List messages, List attachments, List suggestions, List tools, List models, List sessions, List history, Function0 onSelectModel, Function1 onSelectSession, Function1 onSettings, Function1 onHistory, int changed, int changed1, int changed2) {
        this.$onSend = onSend;
        this.$onCancel = onCancel;
        this.$onRetry = onRetry;
        this.$onDismiss = onDismiss;
        this.$viewState = appState;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$placeholder = placeholder;
        this.$footerText = footerText;
        this.$onAttach = onAttach;
        this.$messages = messages;
        this.$attachments = attachments;
        this.$suggestions = suggestions;
        this.$tools = tools;
        this.$models = models;
        this.$sessions = sessions;
        this.$history = history;
        this.$onSelectModel = onSelectModel;
        this.$onSelectSession = onSelectSession;
        this.$onSettings = onSettings;
        this.$onHistory = onHistory;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Fields are copied into locals first. onHistory is read straight from the field in the
        // call, which has the same effect.
        Function0 onSend = this.$onSend;
        Function0 onCancel = this.$onCancel;
        Function0 onRetry = this.$onRetry;
        Function0 onDismiss = this.$onDismiss;
        AppState appState = this.$viewState;
        String title = this.$title;
        String subtitle = this.$subtitle;
        String placeholder = this.$placeholder;
        String footerText = this.$footerText;
        Function1 onAttach = this.$onAttach;
        List messages = this.$messages;
        List attachments = this.$attachments;
        List suggestions = this.$suggestions;
        List tools = this.$tools;
        List models = this.$models;
        List sessions = this.$sessions;
        List history = this.$history;
        Function0 onSelectModel = this.$onSelectModel;
        Function1 onSelectSession = this.$onSelectSession;
        Function1 onSettings = this.$onSettings;
        // Only the first word gets bit 0 set, which forces the restarted call to recompose; the
        // other two are only passed through updateChangedFlags.
        HubKt.ChatScreen(onSend, onCancel, onRetry, onDismiss, appState, title, subtitle, placeholder, footerText, onAttach, messages, attachments, suggestions, tools, models, sessions, history, onSelectModel, onSelectSession, onSettings, this.$onHistory, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed2));
        return Unit.INSTANCE;
    }
}
