/*
 * Robolectric tests that drive the two list screens against a real local HTTP picture server,
 * which is filled with six blank 8x8 PNGs per category. Class setup starts the server and points
 * photocut.server at it. Before each test, Picasso's singleton is replaced with one whose
 * downloader records every URL in downloads. The tests launch screens, poll with waitFor while
 * running the main looper until network and image loads land, and then check cells, cached
 * preferences, toasts, dialogs, the slideshow and the ads.
 */
package com.valtetec.photoframe.ganeshphotocut;

import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.*;
import com.valtetec.photoframe.ganeshphotocut.Activity.*;
import com.valtetec.photoframe.ganeshphotocut.model.Wallpaper;
import com.valtetec.photoframe.ganeshphotocut.profilepic.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import pictureserver.PictureServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreensTest {
    /**
     * A thread-safe list, because Picasso downloads on its own threads while assertions read on
     * the test thread; it is never cleared, so checks only use contains.
     */
    private static final List<String> downloads = new CopyOnWriteArrayList<>();
    private static File folder;

    @BeforeClass
    public static void startServer() throws IOException {
        folder = Files.createTempDirectory("pictures").toFile();
        for (String category : new String[] {"wallpapers", "profilepics"}) {
            new File(folder, category).mkdir();
            // split("") yields six one-letter names, so each category holds a.png to f.png, which
            // the server lists in sorted order.
            for (String name : "abcdef".split("")) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(folder, category + "/" + name + ".png"));
            }
        }
        // Port 0 lets the system pick a free port; the property must be set before AppUtils first
        // loads, because its addresses are fixed at class load.
        System.setProperty("photocut.server", "http://localhost:" + PictureServer.start(folder, 0).getAddress().getPort() + "/");
    }

    // A Picasso per test, as loads that the last test left running never finish.
    @Before
    public void recordDownloads() throws ReflectiveOperationException {
        // Picasso.with returns this static field, so replacing it by reflection makes the app's
        // own Picasso calls use the recording instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, new Picasso.Builder(app()).downloader(new UrlConnectionDownloader(app()) {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                // Recorded before downloading, so a URL is listed even if its load fails.
                downloads.add(uri.toString());
                return super.load(uri, networkPolicy);
            }
        }).build());
    }

    @Test
    public void wallpaperScreenFetchesCachesAndShowsTwoColumnsThenReusesTheCache() throws Exception {
        int cellHeight = app().getResources().getDimensionPixelSize(R.dimen.item_height_small);
        // First launch with an empty cache fetches from the server and stores the list.
        fetch(WallPaperListActivity.class, AppUtils.WALLPAPERS_KEY, "wallpapers", cellHeight);
        // A second launch must show the same cells from the cached list.
        assertColumns(launch(WallPaperListActivity.class).get(), "wallpapers", cellHeight);
        // One dialog across both launches: the loading dialog appears for the fetch only, not when
        // the cache is reused.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void profileScreenFetchesUnderItsOwnKeyIntoSquareCells() throws Exception {
        // 1080 pixels of screen width halved, minus 10, gives 530-pixel cells.
        fetch(ProfilepicListActivity.class, AppUtils.PROFILEPICS_KEY, "profilepics", 1080 / 2 - 10);
    }

    @Test
    public void failedFetchOrBadListShowsToastAndCachesNothing() throws Exception {
        File wallpapers = new File(folder, "wallpapers"), hidden = new File(folder, "hidden");
        // With the folder renamed, the server answers 404, which the fetch task turns into
        // "error".
        assertTrue(wallpapers.renameTo(hidden));
        try {
            launch(WallPaperListActivity.class);
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so the later tests find their pictures.
            hidden.renameTo(wallpapers);
        }
        // Seeds the cache with text that is not a JSON list and with a list holding one empty
        // object; each screen must reject its entry.
        prefs().edit().putString(AppUtils.WALLPAPERS_KEY, "<html>").putString(AppUtils.PROFILEPICS_KEY, "[{}]").commit();
        launch(WallPaperListActivity.class);
        launch(ProfilepicListActivity.class);
        // One toast for the failed fetch plus one for each bad cached list.
        assertEquals(3, ShadowToast.shownToastCount());
        // The bad entries must be removed, and the failed fetch must have stored nothing.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void tappingAWallpaperOpensItsColumnInTheSlideshow() throws Exception {
        assertSlideshow(WallPaperListActivity.class, SlideshowFragment.class);
    }

    @Test
    public void tappingAProfilePictureOpensItsColumnInTheSlideshow() throws Exception {
        assertSlideshow(ProfilepicListActivity.class, ProfilepicSlideshowFragment.class);
    }

    @Test
    public void bothScreensLoadTheBannerAndCloseOnBack() {
        for (Class<? extends Activity> screenClass : List.of(WallPaperListActivity.class, ProfilepicListActivity.class)) {
            Activity screen = launch(screenClass).get();
            AdView banner = (AdView) ((ViewGroup) screen.findViewById(R.id.adContainerView)).getChildAt(0);
            assertEquals(screen.getString(R.string.admob_banner), banner.getAdUnitId());
            // 360 is the screen width in dp given by the @Config qualifiers.
            assertEquals(360, banner.getAdSize().getWidth());
            assertTrue(banner.isLoading());
            screen.findViewById(R.id.btn_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void returningToTheForegroundShowsTheAppOpenAdOverTheScreen() {
        // Starts ProcessLifecycleOwner, whose ON_START calls AppController.onMoveToForeground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<WallPaperListActivity> controller = launch(WallPaperListActivity.class);
        // On the first start no ad has loaded yet, so the latest dialog is still the loading one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        controller.pause().stop();
        // ProcessLifecycleOwner reports ON_STOP only after a short delay once no activity is
        // started; running the looper past it makes the restart count as a return to the
        // foreground.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.start().resume();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && !(ad instanceof LoadingDialog));
        // The ad dialog belongs to the activity that started last.
        assertSame(controller.get(), ad.getOwnerActivity());
    }

    private static <T extends Activity> ActivityController<T> launch(Class<T> screenClass) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), screenClass);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screenClass, launcher).setup();
    }

    /**
     * Checks a first launch with an empty cache: the loading dialog must be shown, the cells must
     * fill, the dialog must then be gone, and only this screen's key may be cached.
     */
    private static void fetch(Class<? extends Activity> screenClass, String key, String category, int cellHeight) throws Exception {
        Activity screen = launch(screenClass).get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertColumns(screen, category, cellHeight);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Set.of(key), prefs().getAll().keySet());
    }

    private static void assertColumns(Activity screen, String category, int cellHeight) throws Exception {
        // Buddy 0 is the left list and buddy 1 the right one.
        for (int buddy = 0; buddy < 2; buddy++) {
            ListView column = column(screen, buddy);
            for (int i = 0; i < 3; i++) {
                int position = i;
                // Waits until all three rows exist and this row's picture has arrived; the copy
                // named position exists because a lambda takes only effectively final variables.
                waitFor(() -> column.getChildCount() == 3 && ((ImageView) column.getChildAt(position)).getDrawable() != null);
                String small = ((Wallpaper) column.getItemAtPosition(i)).getSmallUrl();
                // Pictures alternate between the columns, so row i of buddy b shows letter 2i+b:
                // the left column holds a, c, e and the right b, d, f, and row 1 of the right
                // column is d.png.
                assertTrue(small, small.endsWith(category + "/" + "abcdef".charAt(2 * i + buddy) + ".png?size=small") && downloads.contains(small));
                assertEquals(cellHeight, column.getChildAt(i).getHeight());
            }
        }
    }

    private static void assertSlideshow(Class<? extends AppCompatActivity> screenClass, Class<?> slideshowClass) throws Exception {
        AppCompatActivity screen = launch(screenClass).get();
        ListView right = column(screen, 1);
        waitFor(() -> right.getChildCount() == 3);
        // Taps the second row of the right column, d.png.
        right.performItemClick(right.getChildAt(1), 1, 1);
        // The fragment transaction commits on the main looper.
        ShadowLooper.idleMainLooper();
        Fragment slideshow = screen.getSupportFragmentManager().findFragmentByTag("slideshow");
        assertSame(slideshowClass, slideshow.getClass());
        ViewPager pager = (ViewPager) slideshow.getView();
        // Three pages, because the slideshow gets only the tapped column's list.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String large = ((Wallpaper) right.getItemAtPosition(1)).getLargeUrl();
        // Waits until the tapped row's large picture has been downloaded and the first child page
        // shows an image.
        waitFor(() -> downloads.contains(large) && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        pager.beginFakeDrag();
        // Dragging left by 80% of the page width moves the pager on to the next page, index 2.
        pager.fakeDragBy(-0.8f * pager.getWidth());
        pager.endFakeDrag();
        waitFor(() -> pager.getCurrentItem() == 2);
    }

    private static ListView column(Activity screen, int buddy) {
        return (ListView) ((ViewGroup) screen.findViewById(R.id.listbuddies)).getChildAt(buddy);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences(AppUtils.PREFS_NAME, 0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus 100 ms of looper time, about 5 s of real
        // waiting; the final assert turns a timeout into a failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
