/*
 * Shows an app-open ad each time the whole process returns to the foreground. Activity callbacks
 * keep a reference to the activity that started most recently, and ProcessLifecycleOwner's
 * ON_START shows any ad loaded earlier over that activity. The only state the callbacks share is
 * the pending ad and that activity. An ad is set to null once shown, so each loaded ad is shown at
 * most once.
 */
package com.valtetec.photoframe.ganeshphotocut;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppController extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, in onCreate, so currentActivity is tracked from the first activity on.
        registerActivityLifecycleCallbacks(this);
        // The lifecycle library calls back through AppController_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // Shows the loaded app-open ad over the screen in front, then loads the next one.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // On the first foreground start no ad has loaded yet, so nothing shows; the load below
        // fills appOpenAd for the next return.
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // Cleared at once so the same ad is never shown on a later return.
            appOpenAd = null;
        }
        AppOpenAd.load(this, getString(R.string.admob_app_open), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Whether this runs at once or later depends on the ad SDK; a later result
                // overwrites any ad not yet shown.
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The ad is shown over the activity that started last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is the current one, so an older activity
        // finishing does not drop a newer one, and no ad is shown over a destroyed activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
