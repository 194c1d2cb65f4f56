/*
 * Restart lambda for AppDrawer.MessageList. It captures every argument of that call and replays
 * them with the composer Compose supplies when the scope reruns. Two changed words travel with it
 * and are forwarded in order.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class MessageListContent implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    /**
     * A composable slot forwarded unchanged as the content argument.
     */
    public final Function2 $content;
    /**
     * isEmpty and isLoading are plain booleans fixed at construction, so a list that starts or
     * stops loading is only reflected through a new instance.
     */
    public final boolean $isEmpty;
    public final boolean $isLoading;
    public final List $items;
    public final Function1 $onItemAction;
    public final Function1 $onItemClick;
    public final Function1 $onItemLongClick;
    public final Function0 $onLoadMore;
    public final Function0 $onRefresh;
    public final List $threads;
    public final Modifier $modifier;
    public final List $providers;

    /**
     * Parameter order matches MessageList's, with providers second and threads third. Because all
     * three lists are raw List, a swapped pair would compile but pass the wrong lists.
     */
    public MessageListContent(List items, List providers, List threads, boolean isLoading, Function0 onLoadMore, boolean isEmpty, Function0 onRefresh, Function1 onItemClick, Function1 onItemLongClick, Function1 onItemAction, Function2 content, Modifier modifier, int changed, int changed1) {
        this.$items = items;
        this.$providers = providers;
        this.$threads = threads;
        this.$isLoading = isLoading;
        this.$onLoadMore = onLoadMore;
        this.$isEmpty = isEmpty;
        this.$onRefresh = onRefresh;
        this.$onItemClick = onItemClick;
        this.$onItemLongClick = onItemLongClick;
        this.$onItemAction = onItemAction;
        this.$content = content;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        List items = this.$items;
        List providers = this.$providers;
        List threads = this.$threads;
        boolean isLoading = this.$isLoading;
        Function0 onLoadMore = this.$onLoadMore;
        boolean isEmpty = this.$isEmpty;
        Function0 onRefresh = this.$onRefresh;
        Function1 onItemClick = this.$onItemClick;
        Function1 onItemLongClick = this.$onItemLongClick;
        Function1 onItemAction = this.$onItemAction;
        Function2 content = this.$content;
        Modifier modifier = this.$modifier;
        int changedFlags = this.$$changed;
        // Bit 0 is set only on the first changed word, to force recomposition; the second word is
        // passed through updateChangedFlags without it.
        AppDrawer.MessageList(items, providers, threads, isLoading, onLoadMore, isEmpty, onRefresh, onItemClick, onItemLongClick, onItemAction, content, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
