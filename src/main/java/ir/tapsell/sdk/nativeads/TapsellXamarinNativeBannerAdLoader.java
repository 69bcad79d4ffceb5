/*
 * Requests a native banner ad, caches the filled ad under its id, then binds it to caller-supplied
 * views and tracks its time on screen. requestNativeBannerAd wraps the caller's listener so the ad
 * is stored in cachedAds before its id is reported. fillNativeBannerAd must come later with that
 * id: it builds a loader around the cached entry and removes it, so an id fills only once. fillAd
 * does its view work on the main thread. It picks a reference view, registers a scroll listener,
 * starts a 200 ms polling chain that accumulates on-screen time up to 2000 ms, and wires clicks to
 * open the ad's action URL.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ir.tapsell.sdk.NoProguard;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class TapsellXamarinNativeBannerAdLoader implements NoProguard {

	final private Context context;
	/**
	 * This is null when fillNativeBannerAd gets an id missing from cachedAds; the runnable posted
	 * by fillAd then throws.
	 */
	final private f adWrapper;
	private final ir.tapsell.sdk.e.g imageLoader;
	/**
	 * A single handler is shared by all loaders, so everything posted runs on the main looper,
	 * which the view calls and scrollListeners rely on.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private View referenceView = null;
	/**
	 * The screen size is read on the first onScreen call that needs it; 0 means it has not been
	 * read yet.
	 */
	private int screenW = 0;
	private int screenH = 0;
	/**
	 * Written by the caching listener and emptied one entry at a time by fillNativeBannerAd. An
	 * entry stays until its id is filled.
	 */
	public static final Map<String, f> cachedAds = Collections.synchronizedMap(new HashMap<String, f>());
	/**
	 * The scroll listener of the ad last filled into each view, held weakly as it refers to the view.
	 * Used on the main thread only.
	 */
	private static final Map<View, WeakReference<ViewTreeObserver.OnScrollChangedListener>> scrollListeners = new WeakHashMap<>();

	public TapsellXamarinNativeBannerAdLoader(Context context, f adWrapper) {
		this.adWrapper = adWrapper;
		this.context = context;
		imageLoader = new ir.tapsell.sdk.e.g(context);
	}

	/**
	 * Adds elapsedTime to the time stored in the wrapper and reschedules itself every 200 ms while
	 * the reference view stays on screen. Example: a stored 1800 plus 200 gives 2000, so the
	 * threshold branch runs and the chain stops without storing the total.
	 */
	private void countMillisecondsOnScreen(final long elapsedTime) {
		if (adWrapper == null || adWrapper.d() == null) {
			return;
		}
		long totalTime = adWrapper.e() + elapsedTime;
		if (referenceView != null && onScreen(referenceView)) {
			if (totalTime >= 2000) {
				// Flag c is also set by the click path, so d().a(context, null) runs at most once
				// per wrapper.
				if (!adWrapper.c()) {
					if (adWrapper.d() != null) {
						adWrapper.c(true);
						adWrapper.d(false);
						adWrapper.d().a(context, null);
					}
				}
				return;
			}
			adWrapper.a(totalTime);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						countMillisecondsOnScreen(200);
					} catch (Throwable t) {
						ir.tapsell.sdk.c.a.a(t);
					}
				}
			}, 200);
		} else {
			// Leaving the screen resets the stored time, so the 2000 ms must be reached in one
			// continuous stretch. Counting resumes only from a later scroll.
			adWrapper.a(0L);
			adWrapper.d(false);
		}
	}


	public static void fillNativeBannerAd(Context context, String adId, TextView titleView, TextView descriptionView,
	                                      ImageView iconView, ImageView bannerImageView,
	                                      TextView callToActionView, TextView adLabel, ViewGroup adContainer) {
		// The loader keeps its own reference to the wrapper, so removing the entry right after
		// does not affect the posted view work. A later fill with the same id gets null.
		new TapsellXamarinNativeBannerAdLoader(context, cachedAds.get(adId)).fillAd(titleView, descriptionView, iconView, bannerImageView, callToActionView, adLabel, adContainer);
		cachedAds.remove(adId);
	}

	/**
	 * A view counts as on screen when it is shown, is not wholly left of or above the screen, and
	 * its top-left corner is within the width and height. Example: on a 1080x1920 screen, a
	 * 300-pixel-tall view at y -250 counts (-250 + 300 = 50), but one at y 1930 does not.
	 */
	boolean onScreen(View referenceView) {
		if (!referenceView.isShown())
			return false;

		int[] location = {-1, -1};
		referenceView.getLocationOnScreen(location);
		if (location[0] + referenceView.getWidth() < 0 || location[1] + referenceView.getHeight() < 0)
			return false;
		if (screenW == 0 || screenH == 0) {
			if (context == null) return false;
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// getSize is used from API 14 on; the older getWidth and getHeight are used below
			// that.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point s = new Point();
				display.getSize(s);
				screenW = s.x;
				screenH = s.y;
			} else {
				screenW = display.getWidth();
				screenH = display.getHeight();
			}
		}
		return location[0] <= screenW && location[1] <= screenH;
	}

	/**
	 * Removes the scroll listener of the ad filled earlier into the same view, so that a reused view
	 * counts only its latest ad, and keeps the given one in its place.
	 */
	static ViewTreeObserver.OnScrollChangedListener replaceScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
		// put returns the entry left by an earlier fill of the same view. That listener is
		// unregistered so a recycled view drives only its latest ad.
		WeakReference<ViewTreeObserver.OnScrollChangedListener> earlier = scrollListeners.put(view, new WeakReference<>(listener));
		if (earlier != null) view.getViewTreeObserver().removeOnScrollChangedListener(earlier.get());
		return listener;
	}

	public static void requestNativeBannerAd(final Context context, String zoneId, final TapsellXamarinNativeBannerAdLoadListener listener) {
		// The caller's listener is wrapped so the ad is cached before onRequestFilled reports its
		// id.
		TapsellNativeManager.getNativeBannerAd(context, zoneId, cachingListener(listener));
	}

	/**
	 * Keeps a filled ad in cachedAds under its id, for the fill that follows.
	 */
	static e cachingListener(final TapsellXamarinNativeBannerAdLoadListener listener) {
		return new e() {
			@Override
			public void a() {
				listener.onNoAdAvailable();
			}

			@Override
			public void a(ir.tapsell.sdk.network.a.a.g nativeAd) {
				f adObject = new f();
				adObject.a(nativeAd);
				// The ad's id string is both the cache key and the value given to the listener, so
				// the caller passes that same string to fillNativeBannerAd.
				cachedAds.put(nativeAd.a().toString(), adObject);
				listener.onRequestFilled(nativeAd.a().toString());
			}

			@Override
			public void a(String message) {
				listener.onError(message);
			}

			@Override
			public void b() {
				listener.onNoNetwork();
			}
		};
	}

	public void fillAd(final TextView titleView, final TextView descriptionView,
	                   final ImageView iconView,
	                   final ImageView bannerImageView,
	                   final TextView callToActionView, final TextView adLabel,
	                   final ViewGroup adContainer) {

		// This runs on the calling thread before any view work. Only the first fill of a wrapper
		// sets flag a and calls d().b(context).
		if (adWrapper != null && adWrapper.d() != null && !adWrapper.a()) {
			adWrapper.a(true);
			adWrapper.d().b(context);
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				// These checks throw inside the posted runnable, so the exception is raised on the
				// main thread, not to the caller of fillAd.
				if (adWrapper == null || adWrapper.d() == null) {
					throw new IllegalArgumentException("Null ad passed to show as native banner.");
				}
				if (titleView == null) {
					throw new IllegalArgumentException("Banner ad must contain a Label as title.");
				}
				// Preference is ad label, then container, then title; the check above guarantees
				// the title is non-null.
				if (adLabel != null) {
					referenceView = adLabel;
				} else if (adContainer != null) {
					referenceView = adContainer;
				} else {
					referenceView = titleView;
				}
				referenceView.getViewTreeObserver().addOnScrollChangedListener(replaceScrollListener(referenceView,
						new ViewTreeObserver.OnScrollChangedListener() {
							@Override
							public void onScrollChanged() {
								// Acts only while the view is on screen and neither f() nor c() is
								// set. On the first pass it sets b and calls d().c(context). Each
								// pass marks d and starts another 200 ms counting chain.
								if (referenceView != null && onScreen(referenceView) && !adWrapper.f() && !adWrapper.c()) {
									if (!adWrapper.b()) {
										adWrapper.b(true);

										if (adWrapper != null && adWrapper.d() != null) {
											adWrapper.d().c(context);
										}
									}
									adWrapper.d(true);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											try {
												countMillisecondsOnScreen(200);
											} catch (Throwable t) {
												ir.tapsell.sdk.c.a.a(t);
											}
										}
									}, 200);
								}
							}
						}));
				// Counting starts immediately, so a view already on screen does not wait for a
				// scroll.
				countMillisecondsOnScreen(0);

				if (adLabel != null) {
					adLabel.setVisibility(View.VISIBLE);
					// The label is forced visible and given fixed text, overriding whatever the
					// layout set.
					adLabel.setText("آگهی");
				}

				View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each URL from d().g().e() is passed to network.remote.e.a before the
						// action URL is opened with an ACTION_VIEW intent from this loader's
						// context.
						if (adWrapper.d() != null) {
							if (adWrapper.d().g() != null && adWrapper.d().g().e() != null) {
								for (int i = 0; i < adWrapper.d().g().e().size(); i++) {
									ir.tapsell.sdk.network.remote.e.a(context, adWrapper.d().g().e().get(i));
								}
							}

							if (!adWrapper.c()) {
								if (adWrapper.d() != null) {
									adWrapper.c(true);
									adWrapper.d().a(context, null);
								}
							}
							String actionUrl = adWrapper.d().g().c();
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
							context.startActivity(intent);
						}
					}
				};
				// Clicks need a target: the call-to-action view if given, otherwise the container.
				// With neither, the runnable throws.
				if (callToActionView == null) {
					if (adContainer == null) {
						throw new IllegalArgumentException("Banner ad view must contain a TextView/Button as call-to-action button or a Panel as ad container for handling clicks.");
					} else {
						adContainer.setOnClickListener(clickListener);
					}
				} else {
					callToActionView.setText(adWrapper.d().g().d());
					callToActionView.setOnClickListener(clickListener);
				}
				titleView.setText(adWrapper.d().c());

				String url;
				if (bannerImageView != null) {
					url = adWrapper.d().e();
					ir.tapsell.sdk.e.f options = new ir.tapsell.sdk.e.f();
					imageLoader.a(url, bannerImageView, null, null, options);
				}

				if (iconView != null) {
					url = adWrapper.d().g().b();
					// Falls back to g().a() when g().b() gives null.
					if (url == null) url = adWrapper.d().g().a();
					ir.tapsell.sdk.e.f options = new ir.tapsell.sdk.e.f();
					options.a(ir.tapsell.sdk.e.f.b.HIGHEST_CONFIG_LOW_MEMORY);
					imageLoader.a(url, iconView, null, null, options);
				}
				if (descriptionView != null) {
					// The description is parsed as HTML, so its markup is rendered rather than
					// shown as plain text.
					descriptionView.setText(Html.fromHtml(adWrapper.d().h()));
				}
			}
		});
	}

}
