/*
 * Handles a yes on the rating prompt. It hides the prompt, stores Yes under RatingsPreferenceKey
 * in the activity's prefs, then calls openPlayStore.
 */
package app.listeners;

import com.pelvatro.MainActivity;

public final class RatingsYesClickListener implements android.view.View.OnClickListener {

    public final MainActivity activity;

    public RatingsYesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View clickedView) {
        final MainActivity activity = this.activity;
        activity.ratingRoot.setVisibility(android.view.View.GONE);
        activity.prefs.putString("RatingsPreferenceKey", "Yes");
        activity.openPlayStore();
    }
}
