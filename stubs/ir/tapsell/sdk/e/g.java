// Stand-in for the ad SDK's image loader: it decodes the image that the in-process AdServer serves
// at the url into the view.
package ir.tapsell.sdk.e;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import ir.tapsell.sdk.network.remote.AdServer;

import java.io.IOException;
import java.io.InputStream;

public class g {
    public g(Context context) {
    }

    public void a(String url, ImageView view, Object placeholder, Object callback, f options) {
        try (InputStream image = AdServer.open(url)) {
            view.setImageBitmap(BitmapFactory.decodeStream(image));
        } catch (IOException e) {
            ir.tapsell.sdk.c.a.a(e);
        }
    }
}
