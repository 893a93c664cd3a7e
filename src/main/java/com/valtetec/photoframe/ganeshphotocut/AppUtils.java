/*
 * Shared names for the preference file and its keys, the server addresses, and two helpers: one
 * checks connectivity and one reads the screen width.
 */
package com.valtetec.photoframe.ganeshphotocut;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {
    public static final String PREFS_NAME = "ganeshphotocut";
    public static final String WALLPAPERS_KEY = "wallpapers";
    public static final String PROFILEPICS_KEY = "profilepics";
    // The picture server: the setting photocut.server, by default this machine.
    public static final String SERVER_URL = System.getProperty("photocut.server", "http://localhost:8080/");
    /**
     * Computed once, when the class loads, so the photocut.server property must be set before
     * that; the list address is the server address followed by "wallpapers".
     */
    public static final String WALLPAPERS_URL = SERVER_URL + "wallpapers";
    public static final String PROFILEPICS_URL = SERVER_URL + "profilepics";

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        // In pixels, not dp; at the tests' 360dp width and xxhdpi density this is 1080.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
