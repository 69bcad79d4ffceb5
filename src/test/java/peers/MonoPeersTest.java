/*
 * Checks under Robolectric that two Mono Java peers reach their managed side, by reading what they
 * leave behind: activation messages logged under "MonoTypeManager", and the arguments that
 * MonoShadows, registered by @Config in place of the native n_* methods, keeps in static fields.
 * LineEditText's private refList is read by reflection.
 */
package peers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import Dorrator.Notepad.LineEditText;
import it.sephiroth.android.library.floatingmenu.FloatingActionMenu;
import mono.it.sephiroth.android.library.floatingmenu.FloatingActionMenu_OnItemClickListenerImplementor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MonoShadows.ShadowLineEditText.class, MonoShadows.ShadowOnItemClickListenerImplementor.class})
public class MonoPeersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Message texts of all "MonoTypeManager" log entries, oldest first; the second test reads
    // index 0 as its own activation, so it counts on Robolectric clearing ShadowLog between tests.
    private static List<String> activations() {
        return ShadowLog.getLogsForTag("MonoTypeManager").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void lineEditTextActivatesItsPeerDrawsThroughItAndKeepsReferences() throws Exception {
        LineEditText fromCode = new LineEditText(context);
        new LineEditText(context, Robolectric.buildAttributeSet().build());
        // Three instances are built but only two activations are expected, so an anonymous
        // subclass of LineEditText must construct without logging one.
        new LineEditText(context) { };
        List<String> activations = activations();
        assertEquals(2, activations.size());
        // Entries follow construction order: the Context-only constructor first, then the one
        // taking an AttributeSet; startsWith leaves whatever follows "for
        // Dorrator.Notepad.LineEditText" unchecked.
        assertTrue(activations.get(0).startsWith(
                "Activate Dorrator.Notepad.LineEditText, Dorrator (Android.Content.Context, Mono.Android) for Dorrator.Notepad.LineEditText"));
        assertTrue(activations.get(1).startsWith("Activate Dorrator.Notepad.LineEditText, Dorrator "
                + "(Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android) for Dorrator.Notepad.LineEditText"));

        Canvas canvas = new Canvas();
        fromCode.onDraw(canvas);
        assertSame(canvas, MonoShadows.ShadowLineEditText.drawnOn);

        Field refList = LineEditText.class.getDeclaredField("refList");
        refList.setAccessible(true);
        fromCode.monodroidAddReference("peer");
        assertEquals(List.of("peer"), refList.get(fromCode));
        fromCode.monodroidClearReferences();
        assertEquals(List.of(), refList.get(fromCode));
        // An add after clearing must land in a list again, so clearing leaves the peer able to
        // hold new references.
        fromCode.monodroidAddReference("again");
        assertEquals(List.of("again"), refList.get(fromCode));
    }

    @Test
    public void itemClickReachesTheManagedListener() {
        FloatingActionMenu menu = new FloatingActionMenu();
        // clickedPosition starts at -1, so finding 2 afterwards shows the implementor passed the
        // position through unchanged.
        new FloatingActionMenu_OnItemClickListenerImplementor().onItemClick(menu, 2);
        assertSame(menu, MonoShadows.ShadowOnItemClickListenerImplementor.clickedMenu);
        assertEquals(2, MonoShadows.ShadowOnItemClickListenerImplementor.clickedPosition);
        assertTrue(activations().get(0).startsWith("Activate IT.Sephiroth.Android.Library.Floatingmenu.FloatingActionMenu"
                + "+IOnItemClickListenerImplementor, FloatingMenuBinding () for "));
    }
}
