/*
 * Checks how SplashActivity copies the database config into Constant and SharedPreferences. With
 * the full sample it shows the version, stores "first" as true, fills the ad ids, native count,
 * off setting and menu URL, opens PageOneActivity and finishes. With one key removed it starts
 * nothing and only closes at six seconds.
 */
package com.Jalnorio.Jalnorio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void completeConfigIsCopiedAndOpensPageOne() throws Exception {
        AppStart.loadDatabase(AppStart.sample("database.json", "http://127.0.0.1:1"));

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Idling delivers the database values without moving virtual time, so this outcome cannot
        // come from the six-second timer.
        shadowOf(getMainLooper()).idle();

        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.Version)).getText().toString());
        assertTrue(splash.getSharedPreferences(MoreAppActivity.SHARED_ADS, 0).getBoolean("first", false));
        assertEquals("sample-admob-banner", Constant.admob_banner_ad_id);
        assertEquals("sample-fb-banner", Constant.fb_banner_ad_id);
        assertEquals("2", Constant.number_of_native_on_page4);
        assertEquals("3", Constant.ads_offSetting);
        assertEquals("sample-unity-banner", Constant.banner_id_unity);
        // The URL carries the base given to sample, showing the {server} marker was replaced
        // before loading.
        assertEquals("http://127.0.0.1:1/menu.json", Constant.url_json_post);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PageOneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Once the splash is gone, a later change to a group opens no second first page.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("config/utils/url_json").setValue("http://127.0.0.1:1/other.json");
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aMissingKeyStartsNothingAndClosesAfterSixSeconds() throws Exception {
        AppStart.loadDatabase(AppStart.sample("database.json", "http://127.0.0.1:1"));
        // Removing this one config key is expected to stop the splash from opening
        // PageOneActivity.
        FirebaseDatabase.getInstance().getReference().child("config/admob/admob_id_video").setValue(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 5900 ms and then 200 ms more bracket the six-second mark: still open at 5.9 s and
        // finishing by 6.1 s fixes the timeout within that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
