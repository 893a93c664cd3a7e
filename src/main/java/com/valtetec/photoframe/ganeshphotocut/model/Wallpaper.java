/*
 * Plain bean for one picture: id, category and the addresses of its small and large images. The
 * adapter reads the small one and the slideshow the large one; id and category have only setters
 * here.
 */
package com.valtetec.photoframe.ganeshphotocut.model;

public class Wallpaper {
    private String wallpaperId;
    private String category;
    private String smallUrl;
    private String largeUrl;

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }
}
