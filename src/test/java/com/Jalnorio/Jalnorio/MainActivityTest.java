/*
 * Tests MainActivity's menu list, native ads, banner choice, row taps and rewarded video, with the
 * menu JSON served by AppStart.serve. Each test sets Constant fields, serves a menu of numbered
 * hits, builds the activity and polls the main looper until the list shows. A latch in front of
 * the file map lets a test hold the server's answers back and so control whether data arrives
 * before or after the list is laid out.
 */
package com.Jalnorio.Jalnorio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Until released, the server holds its answers back. */
    private volatile CountDownLatch held = new CountDownLatch(0);
    /**
     * Every lookup waits on held first. The default count of 0 lets it through at once, and a test
     * that swaps in a count-1 latch blocks the server thread until countDown.
     */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>() {
        @Override
        public byte[] get(Object path) {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Map.get cannot throw a checked exception, so an interrupt is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return super.get(path);
        }
    };
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server on a free port, and tearDown stops it.
        server = AppStart.serve(files);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Jalnorio.Jalnorio.com.squareup.picasso");
        // Constant is static and shared across tests, so every field a test may change is reset
        // here before each one.
        Constant.admob_banner_ad_id = "banner-unit";
        Constant.admob_native_ad_id = "native-unit";
        Constant.admob_video_ad_id = "video-unit";
        Constant.fb_banner_ad_id = "fb-banner";
        Constant.banner_id_unity = "unity-banner";
        Constant.number_of_native_on_page4 = "3";
        Constant.ads_offSetting = "0";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Serves a menu of n hits and opens MainActivity in the given ads_on_page4 mode. */
    private MainActivity menu(String mode, int hits) {
        StringBuilder json = new StringBuilder("{\"hits\":[");
        for (int i = 1; i <= hits; i++) {
            // For i = 2 this appends {"id":"2","title":"Title 2",…,"descriptionlong":"Long 2"},
            // with a comma before every hit after the first. The photo path is not in the map, so
            // the server answers it with 404.
            json.append(i > 1 ? "," : "").append(String.format("{\"id\":\"%d\",\"title\":\"Title %d\","
                    + "\"description\":\"Description %d\",\"photo\":\"http://127.0.0.1:%d/none.png\","
                    + "\"descriptionlong\":\"Long %d\"}", i, i, i, server.getAddress().getPort(), i));
        }
        files.put("/menu.json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        // Both fields are set before the build, so they are in place during the activity's setup.
        Constant.url_json_post = "http://127.0.0.1:" + server.getAddress().getPort() + "/menu.json";
        Constant.ads_on_page4 = mode;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each moving the main looper 20 ms of virtual time and sleeping 10 ms
        // of real time so the server thread can make progress. That is roughly 10 s of real time
        // before the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits until the menu is on screen with the given number of items, as many as fit shown. */
    private static RecyclerView shownMenu(MainActivity activity, int items) throws InterruptedException {
        // The child count shows that rows were laid out, and the item count makes the wait cover
        // the whole list rather than the first rows drawn.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() > 0
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == items);
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void hitsArrivingAfterTheListIsShownAppearInIt() throws Exception {
        // A count-1 latch blocks every server answer, so the list is laid out before any hit has
        // arrived.
        held = new CountDownLatch(1);
        MainActivity activity = menu("0", 2);
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null
                && activity.findViewById(R.id.recycler_view).isLaidOut());
        // Only now does the menu JSON get through, which checks that hits arriving after layout
        // still reach the list on screen.
        held.countDown();

        RecyclerView list = shownMenu(activity, 2);
        assertEquals("Title 2", text(list.getChildAt(1), R.id.text_view_title));
        assertEquals("Description 2", text(list.getChildAt(1), R.id.text_view_description));
    }

    @Test
    public void nativeAdsAreSpreadOverTheHitsOrLeftOutWhenNoneLoads() throws Exception {
        MainActivity activity = menu("1", 10);
        // With number_of_native_on_page4 "3" and 10 hits, 13 items are expected, with ads at
        // positions 0, 4 and 8, one every four rows, and the remaining hits after the last ad.
        RecyclerView list = shownMenu(activity, 13);
        List<Object> items = activity.getRecyclerViewItems();
        for (int i = 0; i < items.size(); i++) {
            assertEquals("position " + i, i == 0 || i == 4 || i == 8, items.get(i) instanceof UnifiedNativeAd);
        }
        // Row 0 is the first ad, and its headline is the one onBindViewHolder set.
        assertEquals("Native ad 1 of native-unit", text(list.getChildAt(0), R.id.ad_headline));

        // With an empty native unit id no ad is expected, so the list is the 10 hits alone.
        Constant.admob_native_ad_id = "";
        activity = menu("1", 10);
        shownMenu(activity, 10);
        assertEquals(10, activity.getRecyclerViewItems().size());

        // With no network neither the ads nor the menu load; the loading screen still gives way.
        Constant.url_json_post = "http://127.0.0.1:1/menu.json";
        // This activity is built without menu(), so the port-1 URL is the one in use; the wait
        // only needs the recycler view to exist.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> offline.findViewById(R.id.recycler_view) != null);
    }

    private static String banner(MainActivity activity, int layout) throws InterruptedException {
        ViewGroup group = activity.findViewById(layout);
        // Waits for a first child that is a TextView with text, which is how these banners are
        // expected to appear here; the Facebook banner is checked by its class instead.
        waitFor(() -> group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView
                && ((TextView) group.getChildAt(0)).getText().length() > 0);
        return ((TextView) group.getChildAt(0)).getText().toString();
    }

    @Test
    public void theBannerFollowsTheModeAndFallsBackByTheSetting() throws Exception {
        // "11" is expected to place an AdMob banner in adView, and "03" a Unity banner in
        // banner_ads_view.
        assertEquals("AdMob banner: banner-unit", banner(menu("11", 1), R.id.adView));
        assertEquals("Unity banner: unity-banner", banner(menu("03", 1), R.id.banner_ads_view));

        // With ads_offSetting "3", mode "12" is expected to put a Facebook AdView in adView and
        // still a Unity banner in banner_ads_view.
        Constant.ads_offSetting = "3";
        MainActivity facebook = menu("12", 1);
        assertTrue(((ViewGroup) facebook.findViewById(R.id.adView)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals("Unity banner: unity-banner", banner(facebook, R.id.banner_ads_view));

        // With an empty AdMob unit id, mode "01" is expected to end with the Unity banner.
        Constant.admob_banner_ad_id = "";
        assertEquals("Unity banner: unity-banner", banner(menu("01", 1), R.id.banner_ads_view));

        Constant.admob_banner_ad_id = "banner-unit";
        // The AdMob id is restored and ads_offSetting set to "1"; mode "02" is then expected to
        // show the AdMob banner.
        Constant.ads_offSetting = "1";
        assertEquals("AdMob banner: banner-unit", banner(menu("02", 1), R.id.adView));
    }

    @Test
    public void aTapOnARowOpensItsDetail() throws Exception {
        MainActivity activity = menu("0", 2);
        // Child 1 is the second row, so the detail must carry the fields of hit 2.
        shownMenu(activity, 2).getChildAt(1).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building DetailActivity from the recorded intent checks that its extras reach the detail
        // layout.
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("Title 2", text(screen.getWindow().getDecorView(), R.id.text_view_title_detail));
        assertEquals("Long 2", text(screen.getWindow().getDecorView(), R.id.text_view_description_long_detail));
    }

    @Test
    public void theWatchButtonShowsTheRewardedVideoOnceLoaded() throws Exception {
        MainActivity activity = menu("0", 1);
        shownMenu(activity, 1);
        RecyclerViewFragment fragment = (RecyclerViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        // The first tap comes before the looper has run, so the load has not finished and no toast
        // is expected.
        fragment.showRewardedVideo(0);
        fragment.openDialog();
        View watch = fragment.mDialog.findViewById(R.id.btn_watching);
        watch.performClick();
        assertNull(ShadowToast.getLatestToast());

        // Running the looper lets the load finish; the second tap is then expected to show the ad,
        // seen here as a toast.
        shadowOf(getMainLooper()).idle();
        watch.performClick();
        assertEquals("Rewarded video ad: video-unit", ShadowToast.getTextOfLatestToast());
    }
}
