/*
 * Restart block holding four arguments and a change mask. On invoke it chooses one of four
 * composables by variant and calls it again with those arguments and the Composer. Before the call
 * it forces the lowest bit of the mask so the call is not skipped. Arguments are kept as Objects
 * and cast per case, so each variant needs the matching types in the matching fields.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.framework.AgentInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.strings.StringResources;
import app.support.HttpCacheUtils;

// 根据参数切换的可组合项
public final class SwitchedComposable implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;

    /**
     * The mask comes before variant in the argument list, and the four objects are stored in order
     * as first to fourth.
     */
    public SwitchedComposable(Object obj, Object obj2, Object obj3, Object obj4, int i, int variant) {
        super();
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Variants 0, 1 and 2 have cases, and every other value shows NewAgentDialog.
        switch (variant) {
            default: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HttpCacheUtils.NewAgentDialog((StringResources) this.first, (String) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // second must be an AgentInfo and third a CoroutineScope for this case.
                AddFrameworkScreenKt.PairRequestCard((StringResources) this.first, (AgentInfo) this.second, (CoroutineScope) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String agentId = (String) this.third;
                String soulName = (String) this.fourth;
                // All four fields must be Strings here. A null field passes the cast and reaches
                // Header as null.
                ChatBubbleHeader.Header((String) this.first, (String) this.second, agentId, soulName, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String agentId = (String) this.third;
                Function2 content = (Function2) this.fourth;
                // fourth holds the content to draw and must be a Function2, while the first three
                // fields are Strings.
                ChatBubbleHeader.HeaderWithContent((String) this.first, (String) this.second, agentId, content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
