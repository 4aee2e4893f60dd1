/*
 * Shows a single promoted app whose logo, cover, name, user line, description, button text, accent
 * color and store id all come from live listeners on the ads node of the Firebase Realtime
 * Database, each updating its view whenever that node changes. Three events bump local counters in
 * the sharedAds preferences: a logo arriving (AdView), an install tap (AdInstall) and a close tap
 * (AdClose). Each counter is set to the value read once from the database plus one. PutData runs
 * at the end of onCreate and uploads the counters stored at that moment, as strings, under
 * Users/<uid> for the signed-in user. The editor created in onCreate is shared by every callback,
 * and each write is applied asynchronously.
 */
package com.Jalnorio.Jalnorio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class MoreAppActivity extends AppCompatActivity {

    /**
     * Name of the preferences file that holds the ad counters. SplashActivity also writes its
     * "first" flag into this same file, so both classes must use this constant.
     */
    public static final String SHARED_ADS = "sharedAds";

    // firebase
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference databaseReference;
    /**
     * Starts at the ads node, but PutData replaces it with Users/<uid> when a user is signed in.
     * Reads started inside callbacks and click handlers use whatever node myRef holds when they
     * run. Those all run after onCreate returns, so when a user is signed in the counter reads
     * come from the user's node.
     */
    private DatabaseReference myRef;

    // view activity
    ImageView mImageLogo;
    ImageView mImagecover;
    TextView mTextAppDescription;
    TextView mTextAppName;
    TextView mTextAppUser;
    Button btnInstall;
    TextView mTextClose;

    private FirebaseAuth mAuth;

    String appColor;
    /**
     * Holds the store package id from the link node. It stays null until that node delivers a
     * value, and while it is null the install button does nothing.
     */
    String appLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // local ad counters
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_ADS, MODE_PRIVATE);
        // One editor serves every counter callback below, and each callback applies its own
        // change.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        myRef = databaseReference.child("ads");

        // btn close
        mTextClose = findViewById(R.id.text_close);
        mTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap reads the value once. The stored counter is the current
                // database value plus one: "41" stores 42. A value that is not numeric throws
                // NumberFormatException inside the callback.
                myRef.child("AdClose").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String get_key_close = dataSnapshot.getValue(String.class);

                        if (get_key_close != null) {
                            int clos = Integer.parseInt(get_key_close);
                            editor.putInt("AdClose", clos + 1);
                            editor.apply();
                        }

                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
                // finish() is called without waiting for the AdClose read above to complete.
                finish();
            }
        });

        mImageLogo = findViewById(R.id.image_logo);
        mImagecover = findViewById(R.id.image_cover);
        mTextAppDescription = findViewById(R.id.text_description);
        mTextAppName = findViewById(R.id.text_app_name);
        mTextAppUser = findViewById(R.id.text_app_user);
        btnInstall = findViewById(R.id.btn_install);

        // Read the ad content from the database

        // The view counter is bumped only after a non-null logo URL arrives. Each later change to
        // the logo reads the AdView value once more.
        myRef.child("logo").addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String link = dataSnapshot.getValue(String.class);
                if(link!=null) {
                    // Picasso loads the image off the main thread and sets it on mImageLogo when
                    // ready. A new URL from a later change replaces the image.
                    Picasso.get()
                            .load(link)
                            .into(mImageLogo);

                    myRef.child("AdView").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String get_key_view = snapshot.getValue(String.class);

                            if (get_key_view != null) {
                                // Integer.valueOf acts like parseInt here and throws
                                // NumberFormatException on a non-numeric value. A stored "9"
                                // becomes 10.
                                int view = Integer.valueOf(get_key_view);
                                editor.putInt("AdView", view+1);
                                editor.apply();
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Unlike the logo listener, the cover listener updates no counter.
        myRef.child("cover").addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String link = dataSnapshot.getValue(String.class);
                if(link!=null) {
                    Picasso.get()
                            .load(link)
                            .into(mImagecover);
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        myRef.child("description").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String APPDESCRIPTION = dataSnapshot.getValue(String.class);
                // A null value, such as a deleted node, is skipped, so the previous text stays on
                // screen. The name, user and button-text listeners below follow the same rule.
                if(APPDESCRIPTION!=null) {
                    mTextAppDescription.setText(APPDESCRIPTION);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        myRef.child("name").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String APPNAME = dataSnapshot.getValue(String.class);
                if(APPNAME!=null) {
                    mTextAppName.setText(APPNAME);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        myRef.child("user").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String APPUSER = dataSnapshot.getValue(String.class);
                if(APPUSER!=null) {
                    mTextAppUser.setText(APPUSER);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // There is no null check here. If the link node is deleted, appLink goes back to null and
        // the install button stops acting.
        myRef.child("link").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                appLink = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        myRef.child("color").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it cannot parse. The same color tints both
                // the app name and the close text.
                appColor = dataSnapshot.getValue(String.class);
                if(appColor!=null) {
                    mTextAppName.setTextColor(Color.parseColor(appColor));
                    mTextClose.setTextColor(Color.parseColor(appColor));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        myRef.child("textaction").addValueEventListener(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){

                String APPTEXTACTION = dataSnapshot.getValue(String.class);
                if(APPTEXTACTION!=null) {
                    btnInstall.setText(APPTEXTACTION);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // btn install
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The AdInstall read starts before the store launch below, and the launch does not
                // wait for it.
                if (appLink != null) {
                        myRef.child("AdInstall").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                String get_key_install = dataSnapshot.getValue(String.class);

                                if (get_key_install!=null){
                                    int install = Integer.parseInt(get_key_install);
                                    editor.putInt("AdInstall", install+1);
                                    editor.apply();
                                }

                            }
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                    try {
                        MoreAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appLink)));
                    } catch (ActivityNotFoundException anfe) {
                        MoreAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
                    }
                }

            }
        });
        // Runs before any listener above has delivered, so it uploads counters left by earlier
        // visits to this screen, not ones from this visit.
        PutData();
    }

    private void PutData() {

        SharedPreferences preferences = getSharedPreferences(SHARED_ADS, MODE_PRIVATE);

        // A missing counter defaults to 0 and is uploaded as "0". A stored 42 is uploaded as "42".
        String viewKey = Integer.toString(preferences.getInt("AdView",0));
        String installKey = Integer.toString(preferences.getInt("AdInstall",0));
        String closeKey = Integer.toString(preferences.getInt("AdClose",0));

        mAuth = FirebaseAuth.getInstance();
        FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();

        // no signed-in user (e.g. anonymous sign-in failed): nothing to upload
        if (mAuth.getCurrentUser() == null) {
            return;
        }

        String keyID = mAuth.getCurrentUser().getUid();

        // This assigns the field, not a local, so it changes the node that every later read in
        // this class starts from.
        myRef = mFirebaseInstance.getReference().child("Users").child(keyID);
        myRef.child("AdView").setValue(viewKey);
        myRef.child("AdInstall").setValue(installKey);
        myRef.child("AdClose").setValue(closeKey);
    }
}
