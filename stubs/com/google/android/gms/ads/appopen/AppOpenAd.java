// Stand-in for the ad SDK's app-open ad: loaded at once, it shows a plain dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {
    private final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        callback.onAdLoaded(new AppOpenAd(adUnitId));
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setTitle(adUnitId);
        dialog.show();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
