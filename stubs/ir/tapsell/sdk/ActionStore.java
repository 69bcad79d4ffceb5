// Stand-in for the ad SDK's store of tracker actions waiting to be sent.
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.action.Action;

import java.util.ArrayList;
import java.util.List;

public class ActionStore {
    private static final ActionStore instance = new ActionStore();
    private final List<Action> actions = new ArrayList<>();

    public static ActionStore getInstance() {
        return instance;
    }

    public synchronized void addAction(Context context, Action action) {
        actions.add(action);
    }

    /** Hands out the kept actions and empties the store. */
    public synchronized List<Action> takeAll() {
        List<Action> taken = new ArrayList<>(actions);
        actions.clear();
        return taken;
    }
}
