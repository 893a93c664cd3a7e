/*
 * A full-screen, title-less dialog whose only view is a ViewPager built in code, one page per
 * wallpaper. Each page is an ImageView that Picasso fills with that wallpaper's large picture. The
 * list and the start index are read from SlideshowHelper's static fields when the view is created,
 * so both must be set before the fragment is shown.
 */
package com.valtetec.photoframe.ganeshphotocut.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.valtetec.photoframe.ganeshphotocut.model.Wallpaper;

import java.util.List;

/**
 * Shows the large pictures of SlideshowHelper's list from its position, to be swiped through.
 */
public class SlideshowFragment extends DialogFragment {
    public static SlideshowFragment getInstance() {
        return new SlideshowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The black full-screen theme without a title bar makes the pictures cover the whole
        // screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read once here, so a later setWallpapers with another list does not reach a
        // pager that already exists; a null list fails in getCount.
        final List<Wallpaper> wallpapers = SlideshowHelper.getWallpapers();
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Picasso.with(container.getContext()).load(wallpapers.get(position).getLargeUrl()).into(imageView);
                // The pager only shows views that the adapter adds to the container; destroyItem
                // removes that same view when the page leaves the pages the pager keeps.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index falls within getCount; with index 1 of three
        // wallpapers, the pager opens on the second.
        pager.setCurrentItem(SlideshowHelper.getPosition());
        return pager;
    }
}
