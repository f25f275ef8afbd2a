package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class MainActivityHideViewListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityHideViewListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Changes only ratingRoot's visibility. The field must be set before any click.
     */
    public final void onClick(View view) {
        this.activity.ratingRoot.setVisibility(View.GONE);
    }
}
