/*
 * Checks the chain of pages. The splash opens PageOneActivity, the "first" flag opens
 * MoreAppActivity, the button leads to PageOpenActivity and then MainActivity, and back from the
 * menu returns to PageOpenActivity. Each step reads the intent that Robolectric recorded instead
 * of a real launch.
 */
package com.Jalnorio.Jalnorio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void loadDatabase() throws Exception {
        // The sample database is reloaded before each test, so one test's changes do not carry
        // into the next.
        AppStart.loadDatabase(AppStart.sample("database.json", "http://127.0.0.1:1"));
    }

    /** Runs the splash with ads/enabled set as given, then the page it opens. */
    private PageOneActivity pageOneAfterSplash(String enabled) {
        // The value is written as a string; "true" is expected to lead to the promoted app, and
        // "false" to lead nowhere.
        FirebaseDatabase.getInstance().getReference().child("ads/enabled").setValue(enabled);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Intent pageOne = shadowOf(splash).getNextStartedActivity();
        // PageOneActivity is built from the splash's recorded intent, so it reads the preference
        // the splash has just written.
        return Robolectric.buildActivity(PageOneActivity.class, pageOne).setup().get();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageOneOpensThePromotedAppOnlyWhenEnabled() {
        assertEquals(MoreAppActivity.class.getName(), started(pageOneAfterSplash("true")));
        assertNull(shadowOf(pageOneAfterSplash("false")).getNextStartedActivity());
    }

    @Test
    public void pagesLeadToTheMenuAndBackFromItReturnsToTheOpenPage() {
        PageOneActivity pageOne = pageOneAfterSplash("false");
        pageOne.findViewById(R.id.btn_next).performClick();
        assertEquals(PageOpenActivity.class.getName(), started(pageOne));

        // Built directly rather than from a recorded intent, since only the start it makes is
        // checked.
        PageOpenActivity pageOpen = Robolectric.buildActivity(PageOpenActivity.class).setup().get();
        pageOpen.findViewById(R.id.btn_open_menu).performClick();
        assertEquals(MainActivity.class.getName(), started(pageOpen));
        assertTrue(pageOpen.isFinishing());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back from the menu is expected to start PageOpenActivity and finish the menu, which is
        // why PageOpenActivity can finish itself.
        menu.onBackPressed();
        assertEquals(PageOpenActivity.class.getName(), started(menu));
        assertTrue(menu.isFinishing());
    }
}
