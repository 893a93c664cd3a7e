// Stand-in for the ad SDK's AdSize: a banner width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Keeps only the width; the SDK also works out an adaptive height.
        return new AdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
