/*
 * Reads the "first" flag from the shared ads preferences and, when it is true, opens
 * MoreAppActivity over this page at once. Its button then leads on to PageOpenActivity.
 */
package com.Jalnorio.Jalnorio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The first page after the splash. It opens the promoted app when the splash stored the "first"
 * flag as true, and its button leads on to PageOpenActivity.
 */
public class PageOneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_one);

        SharedPreferences pref = getSharedPreferences(MoreAppActivity.SHARED_ADS, MODE_PRIVATE);
        // A missing flag reads as false, so with nothing stored the promoted page is never opened.
        if (pref.getBoolean("first", false)) {
            startActivity(new Intent(PageOneActivity.this, MoreAppActivity.class));
        }

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PageOneActivity.this, PageOpenActivity.class));
            }
        });
    }
}
