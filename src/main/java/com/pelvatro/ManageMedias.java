/*
 * Hosts the media-management screen from activity_manage_medias and adds an up button to its
 * toolbar. When dark mode is on, it also recolours the status bar, the root layout and the
 * toolbar. Dark mode counts as on if the darkModeKey preference reads the string true or the
 * Constants.isDarkModeEnabled flag is set.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;

import androidx.appcompat.app.AppCompatActivity;

public class ManageMedias extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout rootLayout;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_medias);


        Toolbar myToolbar = findViewById(R.id.toolbar);
        toolbar = myToolbar;
        setSupportActionBar(myToolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        rootLayout = findViewById(R.id.root);

        // equals is called on the result of readString, so this line needs a non-null string for
        // the key.
        boolean darkEnable = PrefsManager.getInstance().readString("darkModeKey").equals("true");
        if (darkEnable || Constants.isDarkModeEnabled) {
            Window window = getWindow();
            // The translucent flag is cleared first; while it is set, a status bar colour assigned
            // below would not be drawn.
            int version = Build.VERSION.SDK_INT;

            // Clear translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Drawable background for status bar color
            if (version >= 21) {
                // setStatusBarColor only takes effect with this flag and exists from API 21, hence
                // the version check.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Change the color of the status bar
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.darkModeStatusBar));
            }

            rootLayout.setBackgroundColor(getResources().getColor(R.color.darkModeTwi));
            myToolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Home still falls through to the superclass after finish is called.
        return super.onOptionsItemSelected(item);
    }
}
