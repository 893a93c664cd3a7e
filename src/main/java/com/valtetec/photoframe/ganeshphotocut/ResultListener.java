/*
 * One-method callback through which WallpaperFetchTask hands back its result string.
 */
package com.valtetec.photoframe.ganeshphotocut;

public interface ResultListener {
    void onResult(String result);
}
