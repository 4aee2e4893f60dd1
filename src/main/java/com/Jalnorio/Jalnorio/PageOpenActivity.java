/*
 * Offers a single button that opens MainActivity and finishes this page, which removes it from the
 * back stack.
 */
package com.Jalnorio.Jalnorio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page before the menu. Its button opens MainActivity and closes this page, since going back
 * from the menu opens a new PageOpenActivity.
 */
public class PageOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_open);

        findViewById(R.id.btn_open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PageOpenActivity.this, MainActivity.class));
                // Without finish() this page would stay under the menu; PagesTest expects
                // isFinishing() to be true after the tap.
                finish();
            }
        });
    }
}
