/*
 * Shows one menu item from four string extras on the launching intent: a photo URL that Picasso
 * loads and three texts. It reads no other source, so the intent alone decides what appears.
 */
package com.Jalnorio.Jalnorio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import static com.Jalnorio.Jalnorio.RecyclerViewFragment.EXTRA_DESCRIPTION;
import static com.Jalnorio.Jalnorio.RecyclerViewFragment.EXTRA_DESCRIPTION_LONG;
import static com.Jalnorio.Jalnorio.RecyclerViewFragment.EXTRA_PHOTO;
import static com.Jalnorio.Jalnorio.RecyclerViewFragment.EXTRA_TITLE;

/**
 * Shows the menu item whose fields RecyclerViewFragment.onItemClick passed as extras.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();

        ImageView imageView = findViewById(R.id.image_view_detail);
        TextView textViewTitle = findViewById(R.id.text_view_title_detail);
        TextView textViewDescription = findViewById(R.id.text_view_description_detail);
        TextView textViewDescriptionLong = findViewById(R.id.text_view_description_long_detail);

        // Picasso fills the ImageView once the image arrives, while the texts below are set at
        // once, so they can show before the photo does.
        Picasso.get().load(intent.getStringExtra(EXTRA_PHOTO)).into(imageView);
        textViewTitle.setText(intent.getStringExtra(EXTRA_TITLE));
        textViewDescription.setText(intent.getStringExtra(EXTRA_DESCRIPTION));
        textViewDescriptionLong.setText(intent.getStringExtra(EXTRA_DESCRIPTION_LONG));
    }
}
