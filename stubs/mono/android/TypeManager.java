// Stand-in for the Mono for Android runtime's TypeManager: on a device it creates the managed peer
// of a Java object; here it only logs what it was given.
package mono.android;

import android.util.Log;

import java.util.Arrays;

public class TypeManager {
    public static void Activate(String typeName, String signature, Object instance, Object[] parameters) {
        Log.i("MonoTypeManager", "Activate " + typeName + " (" + signature + ") for "
                + instance.getClass().getName() + " with " + Arrays.toString(parameters));
    }
}
