// Stand-in for the ad network's server, run in process: it serves the zones that
// stubs/ads/inventory.json lists and the files beside it, and records what it is sent.
package ir.tapsell.sdk.network.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AdServer {
    /** Reports, tracking pings and actions, in the order they arrived. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static JsonObject inventory;

    private static synchronized JsonObject inventory() {
        if (inventory == null) {
            try (Reader reader = new InputStreamReader(open("stub:/ads/inventory.json"), StandardCharsets.UTF_8)) {
                inventory = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return inventory;
    }

    public static String defaultZone() {
        return inventory().get("defaultZone").getAsString();
    }

    /** A copy of the zone's entry when the inventory lists it with this type, else null. */
    public static JsonObject zone(String zoneId, String type) {
        JsonObject zone = inventory().getAsJsonObject("zones").getAsJsonObject(zoneId == null ? defaultZone() : zoneId);
        return zone != null && type.equals(zone.get("type").getAsString()) ? zone.deepCopy() : null;
    }

    public static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Takes a message and answers with the id of the request. */
    public static String receive(String message) {
        received.add(message);
        Log.i("AdServer", message);
        return UUID.randomUUID().toString();
    }

    /** The file that a url of the stub: scheme names. */
    public static InputStream open(String url) {
        return AdServer.class.getResourceAsStream(Uri.parse(url).getPath());
    }
}
