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

import h.b.a.b;
import h.b.a.h_2;
import h.b.a.m.s.k_2;

/**
 * Activity for viewing images with zoom gesture
 */
public class ImageViewerActivity extends BaseView {
    public ZoomageView imageView;
    public ProgressBar progressBar;

    /**
     * The shared element is named "img_view", so the zoom view in the target layout needs that
     * transition name to animate into.
     */
    public static void start(Activity activity, String imgUrl, android.view.View sharedView) {
        Intent i = new Intent(activity, ImageViewerActivity.class);
        // The key must match the "img_url" lookup in onCreate.
        i.putExtra("img_url", imgUrl);
        // Shared element transition where supported
        activity.startActivity(i,
                (Build.VERSION.SDK_INT >= 21
                        ? new f.j.c.c_2.a(ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, "img_view"))
                        : new f.j.c.c_2()).a());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_layout);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        f.b.c.a ab = getSupportActionBar();
        if (ab != null) {
            ab.m(true);
            ab.n(true);
        }

        imageView = findViewById(R.id.img_view);
        progressBar = findViewById(R.id.progress_bar);

        Bundle bundle = getIntent().getExtras();
        // Without the img_url extra no load starts and the zoom view stays empty.
        if (bundle != null && bundle.containsKey("img_url")) {
            String imgUrl = bundle.getString("img_url");

            ((h_2) b.h(this)
                    .b()
                    .e(k_2.a_4))
                    .F(Uri.parse(imgUrl))
                    .D(new ImageLoadListener(this))
                    .C(imageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is handled here; other items fall through to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
