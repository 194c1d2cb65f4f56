/*
 * Value holder that pairs a provider list with a role map. Equality, hash and text form are all
 * derived from both fields, in that order.
 */
package app.ui.screens;

import java.util.ArrayList;
import java.util.Map;

public final class LoadedState {
    public final ArrayList providers;
    public final Map roles;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedState)) {
            return false;
        }
        LoadedState loadedState = (LoadedState) obj;
        // A null field throws NullPointerException here, because equals is called on it directly.
        if (!this.providers.equals(loadedState.providers)) {
            return false;
        }
        if (!this.roles.equals(loadedState.roles)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines providers hash × 31 + roles hash; for example, hashes 2 and 5 give 67.
        return (this.providers.hashCode() * 31) + this.roles.hashCode();
    }

    @Override
    public final String toString() {
        ArrayList list = this.providers;
        Map map = this.roles;
        return "Loaded(providers=" + list + ", roles=" + map + ")";
    }

    public LoadedState(ArrayList list, Map map) {
        this.providers = list;
        this.roles = map;
    }
}
