package com.evsatix.hugot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * One favourite on its own: its picture, name and likes, from the extras FavoritesFragment puts.
 */
public class DetailedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);

        Intent i = getIntent();
        ImageView img = (ImageView) findViewById(R.id.img);
        String image = i.getStringExtra("image");

        // As in the adapters: an image text containing "http" is loaded, anything else shows the
        // drawable.
        if (image.contains("http")) {
            Glide.with(this)
                    .load(image)
                    .crossFade(0)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
        } else {
            img.setImageResource(i.getIntExtra("drawable", 0));
        }

        ((TextView) findViewById(R.id.tv_name)).setText(i.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_no_of_likes)).setText(i.getStringExtra("likes"));
    }
}
