// Stand-in for the ad SDK's task that sends the kept tracker actions to the in-process AdServer.
package ir.tapsell.sdk.tasks;

import android.content.Context;

import ir.tapsell.sdk.ActionStore;
import ir.tapsell.sdk.action.Action;
import ir.tapsell.sdk.network.remote.AdServer;

public class ActionFlusher {
    public static void flush(Context context) {
        for (Action action : ActionStore.getInstance().takeAll()) {
            AdServer.receive(action.toString());
        }
    }
}
