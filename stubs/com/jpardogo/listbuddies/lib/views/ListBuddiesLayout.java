// Stand-in for the ListBuddies library's layout: two lists side by side, buddy 0 on the left.
package com.jpardogo.listbuddies.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Both lists stay still here, unlike the ListBuddies library, whose two lists scroll by themselves
 * at different speeds.
 */
public class ListBuddiesLayout extends LinearLayout {
    private final ListView[] lists = new ListView[2];

    public ListBuddiesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ListView(context);
            addView(lists[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setAdapters(ListAdapter left, ListAdapter right) {
        lists[0].setAdapter(left);
        lists[1].setAdapter(right);
    }

    public void setOnItemClickListener(OnBuddyItemClickListener listener) {
        for (int i = 0; i < lists.length; i++) {
            int buddy = i;
            lists[i].setOnItemClickListener((parent, view, position, id) -> listener.onBuddyItemClicked(parent, view, buddy, position, id));
        }
    }

    public interface OnBuddyItemClickListener {
        void onBuddyItemClicked(AdapterView<?> parent, View view, int buddy, int position, long id);
    }
}
