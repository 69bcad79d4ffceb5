/*
 * Robolectric shadows that replace the two peers' n_* methods with ones that store their arguments
 * in public static fields, for MonoPeersTest to read after the call.
 */
package peers;

import android.graphics.Canvas;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextView;

import Dorrator.Notepad.LineEditText;
import it.sephiroth.android.library.floatingmenu.FloatingActionMenu;
import mono.it.sephiroth.android.library.floatingmenu.FloatingActionMenu_OnItemClickListenerImplementor;

/** Play the managed side of the Mono peers' n_* natives: they keep and log what they get. */
public class MonoShadows {
    @Implements(LineEditText.class)
    public static class ShadowLineEditText extends ShadowTextView {
        /**
         * Static, so it holds the last canvas drawn by any LineEditText; null until the first
         * draw.
         */
        public static Canvas drawnOn;

        @Implementation
        protected void n_onDraw(Canvas canvas) {
            drawnOn = canvas;
            Log.i("MonoManaged", "n_onDraw " + canvas);
        }
    }

    @Implements(FloatingActionMenu_OnItemClickListenerImplementor.class)
    public static class ShadowOnItemClickListenerImplementor {
        public static FloatingActionMenu clickedMenu;
        /**
         * -1 until a click is recorded, so any later value shows the call arrived.
         */
        public static int clickedPosition = -1;

        @Implementation
        protected void n_onItemClick(FloatingActionMenu menu, int position) {
            clickedMenu = menu;
            clickedPosition = position;
            Log.i("MonoManaged", "n_onItemClick " + position);
        }
    }
}
