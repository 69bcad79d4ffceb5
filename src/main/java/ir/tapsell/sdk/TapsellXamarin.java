package ir.tapsell.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.c.a;
import ir.tapsell.sdk.c.b;

import java.util.List;

/**
 * Static entry points for the SDK. The instance overrides below route direct ad callbacks to the
 * inherited subscriber collections.
 */
public class TapsellXamarin extends ir.tapsell.sdk.a implements NoProguard {

   /**
    * Position codes for requestBannerAd. Any vertical value other than TOP means bottom. Any
    * horizontal value other than LEFT or RIGHT means center.
    */
   private static final int TOP = 1;
   private static final int BOTTOM = 2;
   private static final int LEFT = 3;
   private static final int RIGHT = 4;
   private static final int CENTER = 5;

   private static final Handler mHandler = new Handler(Looper.getMainLooper());

   /**
    * Clears Data Consumption Limitations
    *
    * @param context Application context
    */
   public static void clearBandwidthUsageConstrains(Context context) {
      d.b(context);
   }

   /**
    * Gets version name of Tapsell SDK
    *
    * @return Version of Tapsell SDK
    */
   public static String getVersion() {
      return d.a();
   }

   /**
    * @param context       Application Context
    * @param configuration Tapsell Configuration
    * @param appKey        Tapsell App Key
    * @return True if Tapsell is initialized successfully
    * @see #initialize(Context, String)
    */
   public static boolean initialize(Context context, TapsellConfiguration configuration, String appKey) {
      return d.a(context, configuration, appKey);
   }

   /**
    * @param context Application Context
    * @param appKey  Tapsell App Key
    * @return True if Tapsell is initialized successfully
    * @see #initialize(Context, TapsellConfiguration, String)
    */
   public static boolean initialize(Context context, String appKey) {
      // Same as the three-argument overload with a null configuration.
      return d.a(context, null, appKey);
   }

   /**
    * @param context Application Context
    * @param zoneId  ID of the Ad Zone
    * @return True if an ad is ready to be shown
    */
   @Deprecated
   public static boolean isAdReadyToShow(Context context, String zoneId) {
      boolean result = false;
      // A null context or a missing READ_PHONE_STATE grant logs the reason and returns false
      // without throwing.
      if (context == null) {
         b.a("Null context");
      } else if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
         b.a("Permission denied: android.permission.READ_PHONE_STATE");
      } else {
         // The application context is passed on, never the caller's context itself.
         result = d.b(context.getApplicationContext(), zoneId, null);
      }
      return result;
   }

   /**
    * @param context  Application Context
    * @param zoneId   ID of the Ad Zone
    * @param requestOptions TapsellAdRequestOptions
    * @return True if an ad is ready to be shown
    */
   @Deprecated
   public static boolean isAdReadyToShow(Context context, String zoneId, TapsellAdRequestOptions requestOptions) {
      boolean result = false;
      if (context == null) {
         b.a("Null context");
      } else if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
         b.a("Permission denied: android.permission.READ_PHONE_STATE");
      } else {
         result = d.b(context.getApplicationContext(), zoneId, requestOptions);
      }
      return result;
   }

   /**
    * @param context Application Context
    * @return True if Tapsell is in debug mode
    */
   public static boolean isDebugMode(Context context) {
      return d.a(context);
   }

   /**
    * Request an ad from Tapsell.
    * @param context Application Context
    * @param zoneId ID of the Ad Zone
    * @return True if Ad request was initiated successfully
    */
   public static boolean requestAd(Context context, String zoneId) {
      return d.a(context, zoneId, null, null);
   }

   /**
    * Request an ad from Tapsell, with specifying request options
    * @param context Application Context
    * @param zoneId ID of the Ad Zone
    * @param options Ad request options
    * @return True if Ad request was initiated successfully
    * @see #requestAd(Context, String, TapsellAdRequestOptions, TapsellAdRequestListener)
    */
   public static boolean requestAd(Context context, String zoneId, TapsellAdRequestOptions options) {
      return d.a(context, zoneId, options, null);
   }

   /**
    * Request an ad from Tapsell.
    * @param context  Application Context
    * @param zoneId   ID of the Ad Zone
    * @param options  Ad request options
    * @param listener Ad request listener to get callbacks
    * @return True if Ad request was initiated successfully
    */
   public static boolean requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                            TapsellAdRequestListener listener) {
      return d.a(context, zoneId, options, listener);
   }

   /**
    * Request for a banner ad from Tapsell. A banner view is added at the requested place over the activity's content.
    *
    * @param context        the active Context
    * @param zoneId         ID of the Ad Zone
    * @param type           Banner type
    * @param verticalPos    Vertical position of the banner, acceptable values are {@link #TOP} and {@link #BOTTOM}
    * @param horizontalPos  Horizontal position of the banner, acceptable values are {@link #LEFT}, {@link #RIGHT} and {@link #CENTER}
    * @param listener       Listener for receiving request status and banner events
    */
   public static void requestBannerAd(final Context context, final String zoneId, final int type, final int verticalPos, final int horizontalPos, final TapsellBannerViewEventListener listener) {
      // A non-Activity context returns silently, and the listener gets no callback.
      if (!(context instanceof Activity))
         return;

      // View changes are posted to the main looper, so this method returns before the banner
      // exists.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            Activity act = (Activity) context;
            ViewGroup mainView = act.findViewById(android.R.id.content);
            FrameLayout layout = new FrameLayout(act);
            // A full-size overlay is added over the content view. Each call adds a new overlay,
            // and earlier ones are not removed.
            mainView.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TapsellBannerView view = new TapsellBannerView(act, TapsellBannerType.fromValue(type), zoneId);
            view.setEventListener(listener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // For example, verticalPos 2 and horizontalPos 3 give BOTTOM|LEFT. An unknown pair
            // such as 0, 0 gives BOTTOM|CENTER.
            params.gravity = (verticalPos == TOP ? Gravity.TOP : Gravity.BOTTOM)
            | (horizontalPos == RIGHT ? Gravity.RIGHT : (horizontalPos == LEFT ? Gravity.LEFT : Gravity.CENTER));
            layout.addView(view, params);
            // Keeps the overlay above children added to the content view earlier.
            layout.bringToFront();
         }
      });
   }

   /**
    * @param context Application Context
    * @param isDebug Turns debug mode on/off
    */
   public static void setDebugMode(Context context, boolean isDebug) {
      d.a(context, isDebug);
   }

   /**
    * @param context          Application Context
    * @param maxDailyDataUsage Maximum allowed bandwidth usage by Tapsell
    */
   public static void setMaxAllowedBandwidthUsage(Context context, int maxDailyDataUsage) {
      d.a(context, maxDailyDataUsage);
   }

   /**
    * @param context                    Application Context
    * @param dailyDataUsagePercentage Maximum allowed bandwidth usage percentage by Tapsell
    */
   public static void setMaxAllowedBandwidthUsagePercentage(Context context, int dailyDataUsagePercentage) {
      d.b(context, dailyDataUsagePercentage);
   }

   /**
    * Sets a callback to be called after user finished watching a rewarded ad
    *
    * @param listener Rewarded ad callback
    */
   public static void setRewardListener(TapsellRewardListener listener) {
      ir.tapsell.sdk.b.f.a().a(listener);
   }

   /**
    * @param context  Application Context
    * @param adId     ID of the ad to show, as onAdAvailable gave it
    * @param caching  Is ad show going to be cached?
    * @param backDisabled Whether or not an ad can be canceled by pressing back button
    * @param orientation  Ad show orientation
    * @param banners      Are banners going to be shown over video ad?
    * @param listener Ad show listener to get callbacks
    */
   public static void showAd(Context context, String adId, boolean caching, boolean backDisabled,
            int orientation,
            boolean banners,
            TapsellAdShowListener listener) {
      d.a(context, adId, caching, backDisabled, orientation, banners, listener);
   }

   @Override
   public boolean needsDirectAdCaching() {
      return true;
   }

   @Override
   public void onDirectAdAvailable(String zoneId, TapsellAd tapsellAd) {
      // A null zoneId goes to the default subscribers. Any other zoneId goes to that zone's list.
      if (zoneId == null) {
         if (defaultSubscribers != null) {
            for (TapsellAdRequestListener listener : defaultSubscribers) {
               if (listener != null) {
                  listener.onAdAvailable(tapsellAd);
               }
            }
         }
      } else {
         // Availability keeps the subscribers registered. Expiring, error, no-ad and no-network
         // clear or remove them after notifying.
         if (adRequestSubscribers != null && adRequestSubscribers.containsKey(zoneId)) {
            for (TapsellAdRequestListener listener : adRequestSubscribers.get(zoneId)) {
               if (listener != null) {
                  listener.onAdAvailable(tapsellAd);
               }
            }
         }
      }
   }

   @Override
   public void onDirectAdClosed(String zoneId, TapsellAd tapsellAd) {
      // Closing notifies the show listener and then drops it, so a zone gets at most one close.
      // Opening keeps it.
      if (adShowSubscribers != null && adShowSubscribers.containsKey(zoneId)) {
         TapsellAdShowListener l = adShowSubscribers.get(zoneId);
         if (l != null) {
            l.onClosed(tapsellAd);
         }
         adShowSubscribers.remove(zoneId);
      }
   }

   @Override
   public void onDirectAdExpiring(String zoneId, TapsellAd tapsellAd) {
      if (zoneId == null) {
         if (defaultSubscribers != null) {
            for (TapsellAdRequestListener l : defaultSubscribers) {
               if (l != null) {
                  l.onExpiring(tapsellAd);
               }
            }
            defaultSubscribers.clear();
         }
      } else {
         if (adRequestSubscribers != null) {
            // A zone without an entry still gets the list from getNewRequestSubscribersList(). The
            // remove after the loop drops the zone either way.
            List<TapsellAdRequestListener> listenerList = adRequestSubscribers.containsKey(zoneId) ? adRequestSubscribers.get(zoneId) : getNewRequestSubscribersList();
            // A listener that throws is passed to a.a, so the remove below still runs.
            try {
               for (TapsellAdRequestListener l : listenerList) {
                  if (l != null) {
                     l.onExpiring(tapsellAd);
                  }
               }
            } catch (Throwable t) {
               a.a(t);
            }
            adRequestSubscribers.remove(zoneId);
         }
      }
   }

   @Override
   public void onDirectAdOpened(String zoneId, TapsellAd tapsellAd) {
      if (adShowSubscribers != null && adShowSubscribers.containsKey(zoneId)) {
         TapsellAdShowListener l = adShowSubscribers.get(zoneId);
         if (l != null) {
            l.onOpened(tapsellAd);
         }
      }
   }

   @Override
   public void onDirectAdShowFinished(String zoneId, TapsellAd tapsellAd, boolean completed) {
      // Show-finished goes to the inherited listener field, not to a zone subscriber. zoneId is
      // not used.
      if (listener != null) {
         listener.onAdShowFinished(tapsellAd, completed);
      }
   }

   @Override
   public void onDirectError(String zoneId, String error) {
      if (zoneId == null) {
         if (defaultSubscribers != null) {
            try {
               for (TapsellAdRequestListener l : defaultSubscribers) {
                  if (l != null) {
                     l.onError(error);
                  }
               }
            } catch (Throwable t) {
               a.a(t);
            }
            defaultSubscribers.clear();
         }
      } else {
         if (adRequestSubscribers != null) {
            List<TapsellAdRequestListener> listenerList = adRequestSubscribers.containsKey(zoneId) ? adRequestSubscribers.get(zoneId) : getNewRequestSubscribersList();
            for (TapsellAdRequestListener l : listenerList) {
               if (l != null) {
                  l.onError(error);
               }
            }
            adRequestSubscribers.remove(zoneId);
         }
      }
   }

   @Override
   public void onDirectNoAdAvailable(String zoneId) {
      if (zoneId == null) {
         if (defaultSubscribers != null) {

            for (TapsellAdRequestListener l : defaultSubscribers) {
               if (l != null) {
                  l.onNoAdAvailable();
               }
            }
            defaultSubscribers.clear();
         }
      } else {
         if (adRequestSubscribers != null) {
            List<TapsellAdRequestListener> listenerList = adRequestSubscribers.containsKey(zoneId) ? adRequestSubscribers.get(zoneId) : getNewRequestSubscribersList();
            for (TapsellAdRequestListener l : listenerList) {
               if (l != null) {
                  l.onNoAdAvailable();
               }
            }
            adRequestSubscribers.remove(zoneId);
         }
      }
   }

   @Override
   public void onDirectNoNetwork(String zoneId) {
      if (zoneId == null) {
         if (defaultSubscribers != null) {
            for (TapsellAdRequestListener l : defaultSubscribers) {
               if (l != null) {
                  l.onNoNetwork();
               }
            }
            defaultSubscribers.clear();
         }
      } else {
         if (adRequestSubscribers != null) {
            List<TapsellAdRequestListener> listenerList = adRequestSubscribers.containsKey(zoneId) ? adRequestSubscribers.get(zoneId) : getNewRequestSubscribersList();
            for (TapsellAdRequestListener l : listenerList) {
               if (l != null) {
                  l.onNoNetwork();
               }
            }
            adRequestSubscribers.remove(zoneId);
         }
      }
   }
}
