// Stand-in for the Mono for Android runtime: on a device it binds the n_* natives of a peer class;
// here it only logs what it was given.
package mono.android;

import android.util.Log;

public class Runtime {
    /**
     * Unlike the runtime's register, which is a native method, this is plain Java, so the peer
     * class's n_* natives are never linked.
     */
    public static void register(String managedType, Class<?> peerClass, String methods) {
        Log.i("MonoRuntime", "register " + managedType + " -> " + peerClass.getName() + "\n" + methods);
    }
}
