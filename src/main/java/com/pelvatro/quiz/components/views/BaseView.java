package com.pelvatro.quiz.components.views;

import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: status bar colour and full-screen helpers.
 */
public class BaseView extends AppCompatActivity {

    /**
     * Read-only statics that the screens' no-op handlers read.
     */
    public static int defaultStatus;
    public static int DEFAULT_FLAGS;

    /**
     * Colours the status bar with the theme's colorPrimaryDark.
     */
    public void setStatus() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(value.data);
    }

    public void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
