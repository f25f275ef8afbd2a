package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class RatingYesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RatingYesClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Clears aboutDialog and records "Yes" before leaving for the Play Store.
     */
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.aboutDialog.dismiss();
        mainActivity.aboutDialog = null;
        mainActivity.prefs.putString("RatingsPreferenceKey", "Yes");
        mainActivity.openPlayStore();
    }
}
