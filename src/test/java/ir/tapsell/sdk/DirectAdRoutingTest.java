/*
 * Calls the core's direct-ad callbacks by hand, with subscribers put straight into its maps, and
 * checks which listeners each outcome reaches and whether their subscription survives.
 * Availability keeps a zone's list, while no-ad, no-network, error and expiring remove it. A null
 * zone is routed to the default subscribers, and a show listener outlives open but not close. Only
 * the first test goes through the public SDK calls.
 */
package ir.tapsell.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.xamarin.Recorder;
import ir.tapsell.xamarin.TapsellXamarinSdk;

@RunWith(RobolectricTestRunner.class)
public class DirectAdRoutingTest {
    private final TapsellXamarin core = new TapsellXamarin();
    private final Recorder recorder = new Recorder();
    private final TapsellAd ad = new TapsellAd("ad-1", "zone", false);

    private void subscribe(TapsellAdRequestListener... listeners) {
        // A mutable copy, since List.of gives an immutable list.
        List<TapsellAdRequestListener> list = new ArrayList<>(List.of(listeners));
        // put replaces any earlier list, so each outcome below subscribes again before it is
        // fired.
        core.adRequestSubscribers.put("zone", list);
    }

    @Test
    public void aRequestWithoutZoneIsAnsweredToTheDefaultSubscribers() {
        // Through the SDK, a request with a null zone is answered with the zone rewarded-video, as
        // the expected event shows.
        TapsellXamarinSdk.initialize(RuntimeEnvironment.getApplication(), "app-key");
        TapsellXamarinSdk.requestAd(RuntimeEnvironment.getApplication(), null, true, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals("onAdAvailable " + recorder.lastId() + " rewarded-video", recorder.events.get(0));
    }

    @Test
    public void availabilityKeepsAZonesSubscribersAndEveryOtherOutcomeDropsThem() {
        subscribe(recorder);
        core.onDirectAdAvailable("zone", ad);
        core.onDirectAdAvailable("zone", ad);
        assertTrue(core.adRequestSubscribers.containsKey("zone"));

        subscribe(recorder);
        core.onDirectNoAdAvailable("zone");
        assertFalse(core.adRequestSubscribers.containsKey("zone"));
        subscribe(recorder);
        core.onDirectNoNetwork("zone");
        assertFalse(core.adRequestSubscribers.containsKey("zone"));
        subscribe(recorder);
        core.onDirectError("zone", "failed");
        assertFalse(core.adRequestSubscribers.containsKey("zone"));
        // The first listener throws, yet the call still returns; the expected events hold no
        // onExpiring, so the recorder after it is not reached.
        subscribe(new Recorder() {
            @Override
            public void onExpiring(TapsellAd expiring) {
                throw new IllegalStateException("listener failed");
            }
        }, recorder);
        core.onDirectAdExpiring("zone", ad);
        assertFalse(core.adRequestSubscribers.containsKey("zone"));

        assertEquals(List.of("onAdAvailable ad-1 zone", "onAdAvailable ad-1 zone", "onNoAdAvailable", "onNoNetwork",
                "onError failed"), recorder.events);
    }

    @Test
    public void outcomesWithoutZoneReachTheDefaultSubscribersAndAllButAvailabilityClearThem() {
        core.defaultSubscribers.add(recorder);
        core.onDirectAdAvailable(null, ad);
        core.onDirectNoAdAvailable(null);
        // No-ad has already cleared the defaults, so this no-network reaches nobody and is missing
        // from the expected events.
        core.onDirectNoNetwork(null);
        assertTrue(core.defaultSubscribers.isEmpty());
        assertEquals(List.of("onAdAvailable ad-1 zone", "onNoAdAvailable"), recorder.events);
    }

    @Test
    public void aShowListenerIsKeptOnOpenAndDroppedOnClose() {
        List<String> shown = new ArrayList<>();
        core.adShowSubscribers.put("zone", new TapsellAdShowListener() {
            @Override public void onOpened(TapsellAd opened) { shown.add("opened " + opened.getId()); }
            @Override public void onClosed(TapsellAd closed) { shown.add("closed " + closed.getId()); }
        });
        core.onDirectAdOpened("zone", ad);
        core.onDirectAdClosed("zone", ad);
        // Records nothing, as the first close dropped the zone's show listener.
        core.onDirectAdClosed("zone", ad);
        assertEquals(List.of("opened ad-1", "closed ad-1"), shown);
    }
}
