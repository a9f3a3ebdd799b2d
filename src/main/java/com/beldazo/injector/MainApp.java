/*
 * Sets up app-wide services at startup, keeps a static preferences handle and runs app open ads.
 * Activity lifecycle callbacks remember the most recently started activity, except while an ad is
 * showing. The process ON_START event shows an ad over that activity when the app comes to the
 * foreground. AppOpenAdManager holds one loaded ad, its load time and its loading and showing
 * flags. showAdIfAvailable calls the completion listener either at once, when no ad can be shown,
 * or from the dismiss or show-failure callback, and then starts loading the next ad.
 */
package com.beldazo.injector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import unnamed.AdError;
import unnamed.AppOpenAd;
import unnamed.AppOpenAdRequest;
import unnamed.AppSettings;
import unnamed.CrashHandler;
import unnamed.FullScreenContentCallback;
import unnamed.LoadAdError;
import unnamed.PasswordCipher;
import unnamed.SdkInitializer;

public class MainApp extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  /**
   * The activity the foreground ad is shown over; null until the first activity starts.
   */
  private @Nullable
  Activity currentActivity;

  /**
   * Static so getPreferences works without an Application reference; it stays null until onCreate
   * runs.
   */
  private @Nullable
  static SharedPreferences prefs;

  public static SharedPreferences getPreferences() {
      return prefs;
  }

  @Override
  protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
  }

  /**
   * Callers can chain their next step on the listener, because every path through
   * showAdIfAvailable ends by calling it.
   */
  public void showAppOpenAd(Activity activity, AdCompletionListener onCompletionListener) {
      adManager.showAdIfAvailable(activity, onCompletionListener);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
      // While an ad is displayed, the remembered activity is kept, so the next foreground ad is
      // shown over the app's own screen.
      if (!adManager.isShowingAd) {
          currentActivity = activity;
      }
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration configuration) {
      super.onConfigurationChanged(configuration);
  }

  @Override
  public void onCreate() {
      super.onCreate();
      // Assigned first, so the static getPreferences has a value before the other startup calls
      // run.
      prefs = new AppSettings(this).getPreferences();
      SdkInitializer.initialize(this);
      PasswordCipher.init(this);
      PasswordCipher.setup();
      // Replaces the process-wide handler for uncaught exceptions on every thread that has no
      // handler of its own.
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

      this.registerActivityLifecycleCallbacks(this);
      // Process-level ON_START fires once when the app as a whole enters the foreground, not for
      // each activity.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

      // Must exist before any activity starts, since onActivityStarted and onMoveToForeground both
      // read it.
      adManager = new AppOpenAdManager();
  }

  /**
   * Shows the ad if one isn't already showing.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  protected void onMoveToForeground() {
      // Show the ad (if available) when the app moves to foreground.
      adManager.showOnForeground(currentActivity);
  }

  /**
   * Interface definition for a callback to be invoked when an app open ad is complete.
   */
  public interface AdCompletionListener {
      /**
       * Called when the caller may go on, whether an ad was shown, skipped or failed.
       */
      void onComplete();
  }

  private AppOpenAdManager adManager;

  /**
   * Inner class that loads and shows app open ads.
   */
  private class AppOpenAdManager {

      /**
       * The single cached ad. The load callback sets it, and it is cleared after dismissal or a
       * failed show, so one ad is never shown twice.
       */
      private @Nullable
      AppOpenAd appOpenAd = null;
      /**
       * Keeps a second loadAd call from starting a parallel request while one is pending.
       */
      private boolean isLoading = false;
      /**
       * True from just before show until dismissal or failure; onActivityStarted also reads it.
       */
      private boolean isShowingAd = false;
      /**
       * Wall-clock milliseconds of the last successful load; it stays 0 until the first ad loads.
       */
      private long loadTime = 0;

      /**
       * Constructor.
       */
      public AppOpenAdManager() {

      }

      /**
       * Check if ad exists and can be shown.
       */
      private boolean isAdAvailable() {
          // An ad counts as usable for four hours. One loaded 3 h 59 min ago qualifies; one loaded
          // 4 h ago does not, and a new load starts.
          return appOpenAd != null && wasLoadedWithin(4);
      }

      /**
       * Load an ad.
       *
       * @param context the context of the activity that loads the ad
       */
      private void loadAd(Context context) {
          // Do not load ad if there is an unused ad or one is already loading.
          if (isLoading || isAdAvailable()) {
              return;
          }

          // Set before the asynchronous call, so repeat calls while waiting stop at the guard
          // above.
          isLoading = true;
          // Both callbacks clear isLoading, so a later call can retry after either outcome.
          AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", new AppOpenAdRequest.Builder().build(), 1,
                  new AppOpenAd.LoadCallback() {
                      @Override
                      public void onAdLoaded(AppOpenAd ad) {
                          appOpenAd = ad;
                          isLoading = false;
                          // Starts the four-hour freshness window checked by wasLoadedWithin.
                          loadTime = (new Date()).getTime();
                      }

                      @Override
                      public void onAdFailedToLoad(LoadAdError loadAdError) {
                          // appOpenAd is left unchanged, so the next showAdIfAvailable call
                          // triggers another load.
                          isLoading = false;
                      }
                  });
      }

      /**
       * Check if ad was loaded less than n hours ago.
       *
       * @param numHours the maximum age of the ad in hours
       */
      private boolean wasLoadedWithin(long numHours) {
          // The age uses the same millisecond clock as loadTime.
          long dateDifference = (new Date()).getTime() - loadTime;
          long numMillisecondsPerHour = 3600000;
          // For 4 hours the limit is 3,600,000 × 4 = 14,400,000 ms; an age of 10,000,000 ms
          // returns true. The arithmetic is done in long, so it cannot overflow.
          return (dateDifference < (numMillisecondsPerHour * numHours));
      }


      /**
       * Show the ad if one isn't already showing.
       */
      private void showOnForeground(Activity activity) {
          // Foreground display needs no follow-up step, so the listener does nothing.
          showAdIfAvailable(activity, new AdCompletionListener() {
              @Override
              public void onComplete() {

              }
          });
      }

      /**
       * Shows the ad if one isn't already showing.
       */
      private void showAdIfAvailable(Activity activity, AdCompletionListener onCompletionListener) {
          // If the app open ad is already showing, do not show the ad again; the caller goes on.
          if (isShowingAd) {
              // The caller goes on at once instead of waiting for the ad that is already on
              // screen.
              onCompletionListener.onComplete();
              return;
          }

          // If the app open ad is not available yet, invoke the callback then load the ad.
          if (!isAdAvailable()) {
              // The listener fires before the load starts, so the caller is not delayed; the load
              // prepares an ad for a later call.
              onCompletionListener.onComplete();
              loadAd(activity);
              return;
          }

          Log.d("AppOpenAdManager", "Will show ad.");
          // Attached before show, so dismissal and failure are both caught and each releases the
          // listener.
          appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
              @Override
              public void onAdDismissedFullScreenContent() {
                  // Set the reference to null so isAdAvailable() returns false.
                  appOpenAd = null;
                  // Cleared before the listener runs, so any ad request it makes is not turned
                  // away as "already showing".
                  isShowingAd = false;

                  onCompletionListener.onComplete();
                  // Starts preloading the next ad right after this one is used.
                  loadAd(activity);
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // A failed show takes the same cleanup path as a dismissal, so the caller is
                  // never left waiting.
                  appOpenAd = null;
                  isShowingAd = false;

                  onCompletionListener.onComplete();
                  loadAd(activity);
              }

              @Override
              public void onAdShowedFullScreenContent() {
              }
          });
          // Set before show, so activities started by the ad do not replace currentActivity.
          isShowingAd = true;
          appOpenAd.show(activity);
      }
  }
}
