/*
 * Restartable composable wrapper that replays one of two screen sections with the arguments it
 * captured. Each constructor fixes mode and packs its arguments into shared fields whose runtime
 * types differ by mode. invoke casts the fields back and calls FrameworkItemContent.show for mode
 * 0, or SkillsPanel.show otherwise.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.strings.StringResources;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableRouter implements Function2 {
    /**
     * Holds a String in mode 0 and a StringResources in mode 1; $onFailure and $viewState likewise
     * change function arity between the two modes.
     */
    public final Object $href;
    public final String $kind;
    public final List $links;
    public final Function $onFailure;
    public final Function0 $onFullContent;
    public final Function1 $onSettled;
    public final Function $viewState;
    public final int $$changed;
    public final int mode;

    public ComposableRouter(String str, String str2, List list, Function1 valueCallback, Function1 valueCallback2, Function1 valueCallback3, Function0 function0, int i) {
        this.mode = 0;
        this.$kind = str;
        this.$href = str2;
        this.$links = list;
        this.$onSettled = valueCallback;
        this.$onFailure = valueCallback2;
        this.$viewState = valueCallback3;
        this.$onFullContent = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The fields must keep the types their mode's constructor gave them, or these casts throw
        // ClassCastException. The incoming int argument is ignored; $$changed with its low bit set
        // is used instead.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                FrameworkItemContent.show(this.$kind, (String) this.$href, this.$links, this.$onSettled, (Function1) this.$onFailure, (Function1) this.$viewState, this.$onFullContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                SkillsPanel.show(this.$links, this.$kind, (StringResources) this.$href, (Function2) this.$onFailure, this.$onFullContent, this.$onSettled, (Function0) this.$viewState, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1 constructor. Its argument order differs from the mode 0 constructor, and
     * SkillsPanel.show receives the values in the order this constructor stores them.
     */
    public ComposableRouter(List list, String str, StringResources stringResources, Function2 function2, Function0 function0, Function1 valueCallback, Function0 function02, int i) {
        this.mode = 1;
        this.$links = list;
        this.$kind = str;
        this.$href = stringResources;
        this.$onFailure = function2;
        this.$onFullContent = function0;
        this.$onSettled = valueCallback;
        this.$viewState = function02;
        this.$$changed = i;
    }
}
