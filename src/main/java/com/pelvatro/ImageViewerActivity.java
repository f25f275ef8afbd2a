/*
 * Shows a single image full screen with pinch zoom. Callers use start, which packs the image URL
 * into the intent under img_url and, on API 21 and up, animates from the caller's view as a shared
 * element. onCreate reads that extra and has Glide decode it as a bitmap into the ZoomageView,
 * with ImageLoadListener receiving the load result.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.listeners.ImageLoadListener;

import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;
import com.jsibbold.zoomage.ZoomageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Activity for viewing images with zoom gesture
 */
public class ImageViewerActivity extends BaseView {
    public ZoomageView imageView;
    public ProgressBar progressBar;

    /**
     * The name img_view pairs sharedView with the view of that transition name in the started
     * activity; below API 21 a basic options bundle keeps the same startActivity call.
     */
    public static void start(Activity activity, String imgUrl, android.view.View sharedView) {
        Intent i = new Intent(activity, ImageViewerActivity.class);
        i.putExtra("img_url", imgUrl);
        // Shared element transition where supported
        activity.startActivity(i,
                (Build.VERSION.SDK_INT >= 21
                        ? androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "img_view")
                        : androidx.core.app.ActivityOptionsCompat.makeBasic()).toBundle());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_layout);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        imageView = findViewById(R.id.img_view);
        progressBar = findViewById(R.id.progress_bar);

        Bundle bundle = getIntent().getExtras();
        // Without the img_url extra nothing is loaded and the viewer stays empty.
        if (bundle != null && bundle.containsKey("img_url")) {
            String imgUrl = bundle.getString("img_url");

            Glide.with(this)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(Uri.parse(imgUrl))
                    .listener(new ImageLoadListener(this))
                    .into(imageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
