/*
 * Registry that maps each what() code to one Action, which TViewWatcher consults to route requests
 * and responses.
 */
package com.telnono.main.baseplatform.common.action;

import android.util.SparseArray;

public class ActionFactory {

    private final SparseArray<Action> actions = new SparseArray<Action>();

    public void put(Action action) {
        // A later action with the same what() replaces the earlier one.
        this.actions.put(action.what(), action);
    }

    public Action get(int what) {
        return actions.get(what);
    }

    public interface ActionInitializer {

        public void initialize(ActionFactory actions);

    }

}
