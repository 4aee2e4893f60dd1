/*
 * Tests MoreAppActivity against the sample database. It fills its views from the ads node, counts
 * views, installs and closes both in SharedPreferences and under the user's node in Users, opens
 * the store link on install and finishes on close. An anonymous sign-in gives it a uid to write
 * under. A second test clears the link to check that a tap before the link arrives starts nothing.
 */
package com.Jalnorio.Jalnorio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Jalnorio.Jalnorio.com.squareup.picasso");
        // Port 1 is only substituted into the sample's links.
        AppStart.loadDatabase(AppStart.sample("database.json", "http://127.0.0.1:1"));
        // The signed-in user's uid names the Users child that the test reads back.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    private static String text(MoreAppActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAdsNodeCopiesCountersAndOpensTheStore() {
        // The close counter starts at 4. Right after the view the user node is expected to hold
        // "4" and "0", and after the install tap and the close the preferences should hold AdView
        // 1, AdInstall 1 and AdClose 5.
        RuntimeEnvironment.getApplication().getSharedPreferences(MoreAppActivity.SHARED_ADS, 0).edit().putInt("AdClose", 4).apply();
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Jalnorio Notes", text(activity, R.id.text_app_name));
        assertEquals("Jalnorio Studio", text(activity, R.id.text_app_user));
        assertEquals("Keep your notes in one place.", text(activity, R.id.text_description));
        assertEquals("Install now", text(activity, R.id.btn_install));
        assertEquals(Color.parseColor("#3F51B5"), ((TextView) activity.findViewById(R.id.text_close)).getCurrentTextColor());

        String[] user = new String[2];
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The counters are read back as strings, so the activity is expected to store them as
        // text.
        FirebaseDatabase.getInstance().getReference().child("Users").child(uid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user[0] = snapshot.child("AdClose").getValue(String.class);
                user[1] = snapshot.child("AdInstall").getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the listener's first snapshot and fills user before the asserts.
        shadowOf(getMainLooper()).idle();
        assertEquals("4", user[0]);
        assertEquals("0", user[1]);

        activity.findViewById(R.id.btn_install).performClick();
        // The install tap is expected to start an intent whose data is the market: URI built from
        // the sample's link.
        assertEquals("market://details?id=com.Jalnorio.notes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.text_close).performClick();
        assertTrue(activity.isFinishing());
        // This lets the writes made on close finish before the database is changed again.
        shadowOf(getMainLooper()).idle();

        // The counters are read once a view, tap and close: later changes to them store nothing.
        SharedPreferences prefs = activity.getSharedPreferences(MoreAppActivity.SHARED_ADS, 0);
        Map<String, String> later = new HashMap<>();
        for (String key : new String[] {"AdView", "AdInstall", "AdClose"}) {
            later.put(key, "9");
        }
        // After this write of "9" to all three counters, the preferences must still read 1, 1 and
        // 5.
        FirebaseDatabase.getInstance().getReference().child("Users").child(uid).setValue(later);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, prefs.getInt("AdView", 0));
        assertEquals(1, prefs.getInt("AdInstall", 0));
        assertEquals(5, prefs.getInt("AdClose", 0));
    }

    @Test
    public void installBeforeTheLinkArrivesStartsNothing() {
        // With ads/link removed the install button has no target, so no activity may start.
        FirebaseDatabase.getInstance().getReference().child("ads/link").setValue(null);
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.btn_install).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
