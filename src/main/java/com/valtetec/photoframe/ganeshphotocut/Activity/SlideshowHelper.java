/*
 * Holds a wallpaper list and an index in static fields, shared by the whole process, which
 * SlideshowFragment reads when it builds its pager; a caller sets both beforehand.
 */
package com.valtetec.photoframe.ganeshphotocut.Activity;

import com.valtetec.photoframe.ganeshphotocut.model.Wallpaper;

import java.util.List;

public class SlideshowHelper {
    private static List<Wallpaper> wallpapers;
    private static int position;

    public static List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    public static void setWallpapers(List<Wallpaper> wallpapers) {
        SlideshowHelper.wallpapers = wallpapers;
    }

    public static int getPosition() {
        return position;
    }

    public static void setPosition(int position) {
        SlideshowHelper.position = position;
    }
}
