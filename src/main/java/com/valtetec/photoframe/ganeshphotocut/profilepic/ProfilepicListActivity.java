/*
 * Shows profile pictures as two scrolling columns with a banner ad. Cached JSON under the
 * profile-picture key is parsed at once. Otherwise a network fetch reports to onResult, which
 * stores the text and parses the stored copy. Entries alternate between two column lists, and item
 * clicks give the tapped column and position to the slideshow helper before opening the
 * profile-picture slideshow dialog. Bad data removes the cached text, so the next launch fetches
 * again.
 */
package com.valtetec.photoframe.ganeshphotocut.profilepic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;
import com.valtetec.photoframe.ganeshphotocut.AppUtils;
import com.valtetec.photoframe.ganeshphotocut.LoadingDialog;
import com.valtetec.photoframe.ganeshphotocut.R;
import com.valtetec.photoframe.ganeshphotocut.ResultListener;
import com.valtetec.photoframe.ganeshphotocut.model.Wallpaper;
import com.valtetec.photoframe.ganeshphotocut.Activity.SlideshowHelper;
import com.valtetec.photoframe.ganeshphotocut.Activity.WallpaperAdapter;
import com.valtetec.photoframe.ganeshphotocut.Activity.WallpaperFetchTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfilepicListActivity extends AppCompatActivity implements ResultListener {
    private ImageView backButton;
    /**
     * Entries at even indexes, rebuilt on every parse; the click handler's position indexes into
     * this list.
     */
    List<Wallpaper> firstColumn;
    private ListBuddiesLayout listLayout;
    LoadingDialog progressDialog;
    List<Wallpaper> secondColumn;
    private SharedPreferences preferences;
    private FrameLayout adContainer;
    private AdView adView;

    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Converts the pixel width to dp for the adaptive banner, so 1080 px at density 3.0 gives
        // 360.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    private void setupAdView() {
        adContainer = findViewById(R.id.adContainerView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainer.addView(adView);
        loadAdRequest();
    }

    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size must be set before loadAd is called.
        adView.setAdSize(computeAdSize());
        adView.loadAd(adRequest);
    }

    private void parseWallpapers(String result) {
        try {
            // New lists each time, so reparsing replaces the columns instead of growing them.
            this.firstColumn = new ArrayList<>();
            this.secondColumn = new ArrayList<>();
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setWallpaperId(object.getString("wallpaper_id"));
                wallpaper.setCategory(object.getString("category"));
                wallpaper.setSmallUrl(object.getString("wallpaper_small"));
                wallpaper.setLargeUrl(object.getString("wallpaper_large"));
                // Seven entries give indexes 0, 2, 4 and 6 to the first column and 1, 3 and 5 to
                // the second.
                if (i % 2 == 0) {
                    this.firstColumn.add(wallpaper);
                } else {
                    this.secondColumn.add(wallpaper);
                }
            }
            // Item size is half the screen width less 10: a width of 1080 gives 530 for both
            // adapters.
            this.listLayout.setAdapters(new WallpaperAdapter(this, (AppUtils.getScreenWidth(this) / 2) - 10, this.firstColumn), new WallpaperAdapter(this, (AppUtils.getScreenWidth(this) / 2) - 10, this.secondColumn));
        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the cached text that failed to parse makes the next onCreate fetch fresh
            // data.
            this.preferences.edit().remove(AppUtils.PROFILEPICS_KEY).commit();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(String result) {
        this.progressDialog.dismiss();
        // Only the exact string "error" is treated as a failed fetch.
        if (!result.equals("error")) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(AppUtils.PROFILEPICS_KEY, result);
            editor.commit();
            // commit is synchronous, so this read returns the text just written, and parsing uses
            // the same copy a later launch would load.
            parseWallpapers(this.preferences.getString(AppUtils.PROFILEPICS_KEY, ""));
            return;
        }
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen; unlike the wallpaper screen, no title-bar
        // feature is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profilepic_list);
        setupAdView();
        this.progressDialog = new LoadingDialog(this);
        this.preferences = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
        setTitle("Profile Pictures");
        this.listLayout = findViewById(R.id.listbuddies);
        this.backButton = findViewById(R.id.btn_back);
        this.listLayout.setOnItemClickListener(new ListBuddiesLayout.OnBuddyItemClickListener() {
            // buddy 0 is the first column, buddy 1 the second
            @Override
            public void onBuddyItemClicked(AdapterView<?> adapterView, View view, int buddy, int position, long id) {
                if (buddy == 0) {
                    SlideshowHelper.setWallpapers(ProfilepicListActivity.this.firstColumn);
                    SlideshowHelper.setPosition(position);
                    // The helper's list and position are set before the dialog is shown; the same
                    // dialog is shown for either column.
                    ProfilepicSlideshowFragment.getInstance().show(ProfilepicListActivity.this.getSupportFragmentManager().beginTransaction(), "slideshow");
                } else if (buddy == 1) {
                    SlideshowHelper.setWallpapers(ProfilepicListActivity.this.secondColumn);
                    SlideshowHelper.setPosition(position);
                    ProfilepicSlideshowFragment.getInstance().show(ProfilepicListActivity.this.getSupportFragmentManager().beginTransaction(), "slideshow");
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfilepicListActivity.this.onBackPressed();
            }
        });
        // An empty or absent value under the profile-picture key means nothing is cached.
        if (this.preferences.getString(AppUtils.PROFILEPICS_KEY, "").equals("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                this.progressDialog.show();
                new WallpaperFetchTask(AppUtils.PROFILEPICS_URL, this, this).execute();
                Log.d("RRR ", "Called");
                return;
            }
            // Without a network and without a cache, the screen stays empty with no message.
            return;
        }
        parseWallpapers(this.preferences.getString(AppUtils.PROFILEPICS_KEY, ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home item finishes the screen, but the item is still passed on to the
            // superclass afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
