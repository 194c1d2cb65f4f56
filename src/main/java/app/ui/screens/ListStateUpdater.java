package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

/** Coroutine that publishes the given list into the state. */
public final class ListStateUpdater extends B1.j_2 implements J1.e_2 {
    public final Object items;
    public final MutableState state;

    public ListStateUpdater(List list, MutableState mutableState, z1.d_2 continuation) {
        super(2, continuation);
        this.items = list;
        this.state = mutableState;
    }

    @Override
    public final z1.d_2 create(Object obj, z1.d_2 continuation) {
        // Copies only the list and the state; the scope argument is not kept.
        return new ListStateUpdater((List) this.items, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on a fresh copy. The body never suspends, so the unit value is
        // always returned.
        ListStateUpdater listStateUpdater = (ListStateUpdater) create((V1.E_2) obj, (z1.d_2) obj2);
        v1.z_2 unit = v1.z_2.a;
        listStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A1.a_2 coroutineSingletons = A1.a_2.COROUTINE_SUSPENDED;
        d0.u_2.M(obj);
        Set coreNamespaces = AppRootSettingsItems2.coreNamespaces;
        Object items = this.items;
        // Stores the same list object that was passed in, not a copy.
        this.state.setValue(items);
        return v1.z_2.a;
    }
}
