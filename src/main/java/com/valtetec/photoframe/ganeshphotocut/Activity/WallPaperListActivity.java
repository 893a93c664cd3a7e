/*
 * Shows wallpapers as two side-by-side scrolling columns with a banner ad beneath. Cached JSON in
 * shared preferences is parsed straight away. Otherwise a network fetch reports to onResult, which
 * stores the text and then parses that stored copy. Parsing deals entries alternately into two
 * column lists kept as fields, because the item click handler passes the tapped column's list and
 * position to the slideshow helper before opening the slideshow dialog. A parse failure erases the
 * cached text, so the next launch fetches again.
 */
package com.valtetec.photoframe.ganeshphotocut.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallPaperListActivity extends AppCompatActivity implements ResultListener {
    private ImageView backButton;
    /**
     * Entries at even indexes of the JSON array. The list is rebuilt on every parse, and the click
     * handler's position argument indexes into it.
     */
    List<Wallpaper> firstColumn;
    private ListBuddiesLayout listLayout;
    LoadingDialog progressDialog;
    List<Wallpaper> secondColumn;
    SharedPreferences preferences;
    private FrameLayout adContainer;
    private AdView adView;

    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Anchored adaptive banners take their width in dp, so the pixel width is divided by
        // density: 1080 px at density 3.0 gives 360 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    private void setupAdView() {
        adContainer = findViewById(R.id.adContainerView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainer.addView(adView);
        // By this point the view is attached and has its unit id; the size is set inside
        // loadAdRequest, just before loading.
        loadAdRequest();
    }

    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(computeAdSize());
        adView.loadAd(adRequest);
    }

    private void parseWallpapers(String result) {
        try {
            // Fresh lists on each call, so a repeated parse replaces the columns instead of
            // appending to them.
            this.firstColumn = new ArrayList<>();
            this.secondColumn = new ArrayList<>();
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws ClassCastException and a missing key throws
                // JSONException; both go to the catch below, so no adapters are set.
                JSONObject object = (JSONObject) array.get(i);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setWallpaperId(object.getString("wallpaper_id"));
                wallpaper.setCategory(object.getString("category"));
                wallpaper.setSmallUrl(object.getString("wallpaper_small"));
                wallpaper.setLargeUrl(object.getString("wallpaper_large"));
                // Five entries put indexes 0, 2 and 4 in the first column and 1 and 3 in the
                // second, so the first holds the same number or one more.
                if (i % 2 == 0) {
                    this.firstColumn.add(wallpaper);
                } else {
                    this.secondColumn.add(wallpaper);
                }
            }
            this.listLayout.setAdapters(new WallpaperAdapter(this, getResources().getDimensionPixelSize(R.dimen.item_height_small), this.firstColumn), new WallpaperAdapter(this, getResources().getDimensionPixelSize(R.dimen.item_height_small), this.secondColumn));
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the bad cached text makes the next onCreate see an empty value and fetch
            // again.
            this.preferences.edit().remove(AppUtils.WALLPAPERS_KEY).commit();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(String result) {
        this.progressDialog.dismiss();
        // Only the exact string "error" counts as a failed fetch; any other text is cached as it
        // is.
        if (!result.equals("error")) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(AppUtils.WALLPAPERS_KEY, result);
            // commit writes synchronously, so the read on the next line sees the value just
            // stored.
            editor.commit();
            parseWallpapers(this.preferences.getString(AppUtils.WALLPAPERS_KEY, ""));
            return;
        }
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the title bar must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper_list);
        setupAdView();
        this.progressDialog = new LoadingDialog(this);
        this.preferences = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
        setTitle("Wallpapers");
        this.listLayout = findViewById(R.id.listbuddies);
        this.backButton = findViewById(R.id.btn_back);
        this.listLayout.setOnItemClickListener(new ListBuddiesLayout.OnBuddyItemClickListener() {
            // buddy 0 is the first column, buddy 1 the second
            @Override
            public void onBuddyItemClicked(AdapterView<?> adapterView, View view, int buddy, int position, long id) {
                if (buddy == 0) {
                    // Position is relative to the tapped column, so the helper gets that column's
                    // list rather than all entries.
                    SlideshowHelper.setWallpapers(WallPaperListActivity.this.firstColumn);
                    SlideshowHelper.setPosition(position);
                    SlideshowFragment.getInstance().show(WallPaperListActivity.this.getSupportFragmentManager().beginTransaction(), "slideshow");
                } else if (buddy == 1) {
                    SlideshowHelper.setWallpapers(WallPaperListActivity.this.secondColumn);
                    SlideshowHelper.setPosition(position);
                    SlideshowFragment.getInstance().show(WallPaperListActivity.this.getSupportFragmentManager().beginTransaction(), "slideshow");
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallPaperListActivity.this.onBackPressed();
            }
        });
        // An empty value, which is also the default for an absent key, means nothing is cached.
        if (this.preferences.getString(AppUtils.WALLPAPERS_KEY, "").equals("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                this.progressDialog.show();
                // The activity serves both as context and as the listener whose onResult receives
                // the response.
                new WallpaperFetchTask(AppUtils.WALLPAPERS_URL, this, this).execute();
                Log.d("RRR ", "Called");
                return;
            }
            // With no cache and no network, the columns stay empty and no message is shown.
            return;
        }
        parseWallpapers(this.preferences.getString(AppUtils.WALLPAPERS_KEY, ""));
    }
}
