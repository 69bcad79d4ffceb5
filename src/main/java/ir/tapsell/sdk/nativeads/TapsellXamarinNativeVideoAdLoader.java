/*
 * Requests native video ads into the native banner loader's cache, and fills one by taking its
 * cached ad out, letting a banner loader bind the shared views, then adding a VideoView for the
 * ad's video to the given ad content on the main thread. The static map keeps each ad content's
 * latest video, so a refill can drop the earlier video and its scroll listener. A fill needs the
 * adId from a request's callback, and because the ad is removed from the cache, each id fills only
 * once.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import ir.tapsell.sdk.NoProguard;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Native video ads. Requests and fills share the native banner loader's cache, and its fill binds
 * the texts, logo, call to action, ad label, click and impression; this class adds the video.
 */
public class TapsellXamarinNativeVideoAdLoader implements NoProguard {

	/**
	 * Static, so the tasks of every fill share one main-thread queue and run in the order they are
	 * posted.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The video last filled into each ad content, held weakly as it refers to its parent. Its tag is
	 * its scroll listener, if any. Used on the main thread only.
	 */
	private static final Map<ViewGroup, WeakReference<VideoView>> videos = new WeakHashMap<>();

	public static void requestNativeVideoAd(Context context, String zoneId, TapsellXamarinNativeVideoAdLoadListener listener) {
		TapsellNativeManager.getNativeVideoAd(context, zoneId, TapsellXamarinNativeBannerAdLoader.cachingListener(listener));
	}

	public static void fillNativeVideoAd(final Context context, String adId, final boolean autoStartVideoOnScreen,
	                                     final boolean fullScreenOnClick, TextView titleView, TextView descriptionView,
	                                     final ViewGroup adContent, ImageView logoView, TextView callToActionView,
	                                     TextView adLabel, ViewGroup adContainer) {
		// Removing makes the id good for one fill; an unknown or already used id leaves adWrapper
		// null.
		final f adWrapper = TapsellXamarinNativeBannerAdLoader.cachedAds.remove(adId);
		// The scroll listener below reuses this loader's onScreen test, which keeps the loader
		// reachable while that listener stays registered.
		final TapsellXamarinNativeBannerAdLoader loader = new TapsellXamarinNativeBannerAdLoader(context, adWrapper);
		// A video ad has no banner image; the logo takes the ad's icon as in a native banner.
		loader.fillAd(titleView, descriptionView, null, logoView, callToActionView, adLabel, adContainer);

		// Posted after the fill's task, which throws first for a null ad or title view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The same Uri is both the video's source and the data of the full-screen intent.
				final Uri video = Uri.parse(adWrapper.d().g().f());
				final VideoView videoView = new VideoView(context);
				videoView.setVideoURI(video);
				// A reused ad content shows only its latest video, and drops the earlier one's listener.
				WeakReference<VideoView> earlier = videos.put(adContent, new WeakReference<>(videoView));
				if (earlier != null && earlier.get() != null) {
					// When the earlier fill had autostart on, its tag holds the listener it
					// registered on this same observer, so the old video stops reacting to scrolls
					// before it is removed.
					adContent.getViewTreeObserver().removeOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) earlier.get().getTag());
					adContent.removeView(earlier.get());
				}
				adContent.addView(videoView);
				if (fullScreenOnClick) {
					videoView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(video, "video/*"));
						}
					});
				}
				if (autoStartVideoOnScreen) {
					// Starts once the video is on screen, by the banner loader's rule, now or on a
					// later scroll.
					ViewTreeObserver.OnScrollChangedListener startOnScreen = new ViewTreeObserver.OnScrollChangedListener() {
						@Override
						public void onScrollChanged() {
							// The isPlaying check keeps repeated scroll events from restarting a
							// running video; once it has stopped, a scroll while it is on screen
							// starts it again.
							if (!videoView.isPlaying() && loader.onScreen(videoView)) {
								videoView.start();
							}
						}
					};
					// Kept on the view so that a later fill of the same ad content can find this
					// listener and unregister it.
					videoView.setTag(startOnScreen);
					adContent.getViewTreeObserver().addOnScrollChangedListener(startOnScreen);
					startOnScreen.onScrollChanged();
				}
			}
		});
	}
}
