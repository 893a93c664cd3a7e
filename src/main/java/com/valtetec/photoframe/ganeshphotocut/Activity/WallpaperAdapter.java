/*
 * Turns a fixed list of wallpapers into list rows: getView makes or reuses an ImageView and asks
 * Picasso to load that row's picture into it, while getItem and getCount read straight from the
 * list.
 */
package com.valtetec.photoframe.ganeshphotocut.Activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valtetec.photoframe.ganeshphotocut.model.Wallpaper;

import java.util.List;

// One column: each cell is itemSize pixels high and shows its small picture.
public class WallpaperAdapter extends BaseAdapter {
    private final Context context;
    private final int itemSize;
    private final List<Wallpaper> wallpapers;

    public WallpaperAdapter(Context context, int itemSize, List<Wallpaper> wallpapers) {
        this.context = context;
        this.itemSize = itemSize;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Wallpaper getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 2 has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always an ImageView with its scale type and height already set,
        // because this adapter returns nothing else; only new rows need that setup.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // AbsListView.LayoutParams because the parent is a list; the width fills the column
            // and the height is exactly itemSize pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        }
        // Reused rows load too, so a recycled view shows this row's picture; Picasso drops an
        // earlier request made for the same ImageView.
        Picasso.with(context).load(getItem(position).getSmallUrl()).into(imageView);
        return imageView;
    }
}
