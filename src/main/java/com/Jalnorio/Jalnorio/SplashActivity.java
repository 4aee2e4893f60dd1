/*
 * Splash screen that shows the app version, then waits for four configuration groups under config
 * in the Firebase Realtime Database (admob, facebook, ads_on, utils) before moving to
 * PageOneActivity. Each group's listener copies its values into static fields of Constant only
 * when every field in the group is present. It then sets that group's flag and calls loadComplet,
 * which advances only once all four flags are set and otherwise schedules a delayed finish. A
 * failed read goes through loadFailed into the same check. In parallel, the screen stores the
 * ads/enabled switch in the sharedAds preferences and starts an anonymous sign-in, whose user
 * MoreAppActivity needs before it can upload its counters.
 */
package com.Jalnorio.Jalnorio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashActivity extends Activity{


    public FirebaseDatabase firebaseDatabase;
    public DatabaseReference databaseReference;
    /**
     * Starts at ads for the enabled listener. getData then points it at config, and onDestroy
     * relies on that final value.
     */
    public DatabaseReference myRef;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Handles returned by addValueEventListener, kept so onDestroy can detach exactly these
     * listeners.
     */
    private ValueEventListener enabledListener;
    private ValueEventListener admobListener;
    private ValueEventListener facebookListener;
    private ValueEventListener adsOnListener;
    private ValueEventListener utilsListener;


    /**
     * One flag per config group. Each becomes true on the first complete snapshot of its group and
     * is never reset here, so loadComplet still counts the group as done if the group later
     * changes or disappears.
     */
    private boolean fbLoaded = false;
    private boolean admobLoaded = false;
    private boolean adsOnLoaded = false;
    private boolean utilsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = info.versionName;
        TextView mTextV = findViewById(R.id.Version);
        // Shown as "V" followed by versionName, so versionName "1.2" displays "V1.2".
        mTextV.setText("V"+version);

        firebaseDatabase= FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        myRef = databaseReference.child("ads");

        enabledListener = myRef.child("enabled").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String enabled = dataSnapshot.getValue(String.class);
                SharedPreferences pref = getSharedPreferences(MoreAppActivity.SHARED_ADS, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                // Only the exact strings "true" and "false" change the stored "first" flag. A
                // missing node or any other value, such as "TRUE", leaves the previous setting in
                // place.
                if (enabled != null) {
                    if (enabled.equals("true")) {
                        editor.putBoolean("first", true);
                        editor.apply();
                    } else if (enabled.equals("false")) {
                        editor.putBoolean("first", false);
                        editor.apply();
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The config reads start before sign-in and do not wait for it.
        getData();
        //      sign in anonymously to firebase
        mAuth = FirebaseAuth.getInstance();
        // Passing the activity scopes the completion listener to it, so the callback is dropped if
        // the activity stops first. A failed sign-in only logs and shows a toast. The splash still
        // advances once the config loads, and MoreAppActivity then finds no current user to upload
        // under.
        mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                Log.d("TAG","OnComplete : "+task.isSuccessful());

                if (!task.isSuccessful()) {
                    Log.w("TAG", "Failed : ", task.getException());
                    Toast.makeText(SplashActivity.this, "Authentication failed.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Only logs sign-in state. It is created here so that onStart, which runs after onCreate,
        // can register it, and onStop removes it, so it reports changes only while the splash is
        // visible.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d("TAG", "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    // User is signed out
                    Log.d("TAG", "onAuthStateChanged:signed_out");
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The value listeners would otherwise outlive the splash and run loadComplet again.
        databaseReference.child("ads").child("enabled").removeEventListener(enabledListener);
        // myRef holds config here, which matches where getData attached these four listeners.
        // removeEventListener has to be called on the same location the listener was added to.
        myRef.child("admob").removeEventListener(admobListener);
        myRef.child("facebook").removeEventListener(facebookListener);
        myRef.child("ads_on").removeEventListener(adsOnListener);
        myRef.child("utils").removeEventListener(utilsListener);
    }

    private void getData() {

        // Points the shared myRef at config instead of ads. The four listeners below and the
        // removals in onDestroy all resolve against this node.
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        myRef = databaseReference.child("config");

        admobListener = myRef.child("admob").addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String admob_id = dataSnapshot.child("admob_id").getValue(String.class);
                String admob_id_banner = dataSnapshot.child("admob_id_banner").getValue(String.class);
                String admob_id_interstital = dataSnapshot.child("admob_id_interstital").getValue(String.class);
                String admob_id_native = dataSnapshot.child("admob_id_native").getValue(String.class);
                String admob_id_video = dataSnapshot.child("admob_id_video").getValue(String.class);

                // All five ids must be present. If any is missing, nothing is copied and
                // admobLoaded stays false, so this group does not call loadComplet until a later
                // complete snapshot arrives.
                if(admob_id!=null && admob_id_banner!=null && admob_id_interstital!=null && admob_id_native!=null && admob_id_video!=null) {
                    Constant.admob_id = admob_id;
                    Constant.admob_banner_ad_id =admob_id_banner;
                    Constant.admob_interstital_ad_id =admob_id_interstital;
                    Constant.admob_native_ad_id =admob_id_native;
                    Constant.admob_video_ad_id =admob_id_video;
                    admobLoaded = true;
                    loadComplet();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read leaves admobLoaded false, so this group can never satisfy
                // loadComplet. The call only shows the toast and schedules the delayed finish.
                loadFailed();
            }
        });

        facebookListener = myRef.child("facebook").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String facebook_id_banner = dataSnapshot.child("facebook_id_banner").getValue(String.class);
                String facebook_id_interstital = dataSnapshot.child("facebook_id_interstital").getValue(String.class);
                String facebook_id_native = dataSnapshot.child("facebook_id_native").getValue(String.class);
                String facebook_id_video = dataSnapshot.child("facebook_id_video").getValue(String.class);

                // Only the four ad-unit ids are required in this group.
                if(facebook_id_banner!=null && facebook_id_interstital!=null && facebook_id_native!=null && facebook_id_video!=null) {
                    Constant.fb_banner_ad_id = facebook_id_banner;
                    Constant.fb_interstital_ad_id =facebook_id_interstital;
                    Constant.fb_native =facebook_id_native;
                    Constant.fb_video_ad_id =facebook_id_video;
                    fbLoaded = true;
                    loadComplet();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadFailed();
            }
        });

        adsOnListener = myRef.child("ads_on").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String ads_on_page1 = dataSnapshot.child("ads_on_page1").getValue(String.class);
                String ads_on_page2 = dataSnapshot.child("ads_on_page2").getValue(String.class);
                String ads_on_page3 = dataSnapshot.child("ads_on_page3").getValue(String.class);
                String ads_on_page4 = dataSnapshot.child("ads_on_page4").getValue(String.class);
                String ads_on_page5 = dataSnapshot.child("ads_on_page5").getValue(String.class);
                // This group has no interstital_on_page4 key. Page 4 reads video_ads_on_page4
                // instead.
                String interstital_on_page1 = dataSnapshot.child("interstital_on_page1").getValue(String.class);
                String interstital_on_page2 = dataSnapshot.child("interstital_on_page2").getValue(String.class);
                String interstital_on_page3 = dataSnapshot.child("interstital_on_page3").getValue(String.class);
                String interstital_on_page5 = dataSnapshot.child("interstital_on_page5").getValue(String.class);
                String video_ads_on_page4 = dataSnapshot.child("video_ads_on_page4").getValue(String.class);
                // The database key is number_of_native_ads_on_page4, while the Constant field is
                // number_of_native_on_page4. Likewise, the key ads_of_setting feeds
                // Constant.ads_offSetting.
                String number_of_native_on_page4 = dataSnapshot.child("number_of_native_ads_on_page4").getValue(String.class);
                String ads_offSetting = dataSnapshot.child("ads_of_setting").getValue(String.class);

                // The unity and appnext ids sit one level deeper, under unity_ads and appnext_ads
                // inside ads_on.
                String unityGameID_unity = dataSnapshot.child("unity_ads").child("unity_game_id").getValue(String.class);
                String banner_id_unity = dataSnapshot.child("unity_ads").child("banner_id_unity").getValue(String.class);
                String interstitial_id_unity = dataSnapshot.child("unity_ads").child("interstitial_id_unity").getValue(String.class);

                String banner_id_appnext = dataSnapshot.child("appnext_ads").child("banner_id_appnext").getValue(String.class);
                String interstitial_id_appnext = dataSnapshot.child("appnext_ads").child("interstitial_id_appnext").getValue(String.class);

                // All seventeen values must be present. A single missing key, including a nested
                // unity or appnext id, keeps adsOnLoaded false.
                if(ads_on_page1!=null && ads_on_page2!=null && ads_on_page3!=null && ads_on_page4!=null && ads_on_page5!=null
                        && interstital_on_page1!=null && interstital_on_page2!=null && interstital_on_page3!=null && interstital_on_page5!=null
                        && video_ads_on_page4!=null && number_of_native_on_page4!=null&& ads_offSetting!=null
                        && unityGameID_unity!=null && banner_id_unity!=null && interstitial_id_unity!=null && banner_id_appnext!=null && interstitial_id_appnext!=null) {

                    Constant.ads_on_page1 =ads_on_page1;
                    Constant.ads_on_page2 =ads_on_page2;
                    Constant.ads_on_page3 =ads_on_page3;
                    Constant.ads_on_page4 =ads_on_page4;
                    Constant.ads_on_page5 =ads_on_page5;
                    Constant.interstital_on_page1 =interstital_on_page1;
                    Constant.interstital_on_page2 =interstital_on_page2;
                    Constant.interstital_on_page3 =interstital_on_page3;
                    Constant.interstital_on_page5 =interstital_on_page5;
                    Constant.video_ads_on_page4 =video_ads_on_page4;
                    Constant.number_of_native_on_page4 =number_of_native_on_page4;
                    Constant.ads_offSetting = ads_offSetting;

                    Constant.unityGameID_unity = unityGameID_unity;
                    Constant.banner_id_unity = banner_id_unity;
                    Constant.interstitial_id_unity = interstitial_id_unity;
                    Constant.banner_id_appnext = banner_id_appnext;
                    Constant.interstitial_id_appnext = interstitial_id_appnext;

                    adsOnLoaded = true;
                    loadComplet();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadFailed();
            }
        });

        utilsListener = myRef.child("utils").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                // This group needs only url_json, which is copied into Constant.url_json_post.
                String url_json = dataSnapshot.child("url_json").getValue(String.class);

                if(url_json!=null) {
                    Constant.url_json_post = url_json;
                    utilsLoaded = true;
                    loadComplet();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadFailed();
            }
        });

    }

    /**
     * A group that cannot be read still lets loadComplet close the splash after 6 s.
     */
    private void loadFailed() {
        // One toast is shown per failing group, so two failed groups show two toasts.
        Toast.makeText(SplashActivity.this, "Settings failed to load.", Toast.LENGTH_SHORT).show();
        loadComplet();
    }

    /**
     * This is called each time a group arrives complete or fails to load. If no group ever does,
     * it is never called and the splash stays open.
     */
    private void loadComplet() {
        // Worked case: admob arrives first, then facebook, then utils, then ads_on. The first
        // three calls each post a finish 6000 ms after their own call, and the fourth starts
        // PageOneActivity.
        if(admobLoaded && adsOnLoaded && fbLoaded && utilsLoaded) {
            Intent intent = new Intent(SplashActivity.this, PageOneActivity.class);
            startActivity(intent);
            finish(); // so the splash page can't be reached with back
        }else{
            // Each call that finds a group still missing posts another finish() 6000 ms later. If
            // the remaining groups have not arrived by then, the splash closes without starting
            // PageOneActivity. The value listeners stay attached until the splash is destroyed, so
            // a later change to any group calls this method again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    finish();
                }

            }, 6000);
        }
    }

}
