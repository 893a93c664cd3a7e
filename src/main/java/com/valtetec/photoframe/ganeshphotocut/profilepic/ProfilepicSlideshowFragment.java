/*
 * The same slideshow as SlideshowFragment under its own type; its own getInstance makes callers
 * get this subclass.
 */
package com.valtetec.photoframe.ganeshphotocut.profilepic;

import com.valtetec.photoframe.ganeshphotocut.Activity.SlideshowFragment;

public class ProfilepicSlideshowFragment extends SlideshowFragment {
    public static ProfilepicSlideshowFragment getInstance() {
        return new ProfilepicSlideshowFragment();
    }
}
