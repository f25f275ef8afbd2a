/*
 * An RxJava Action that hides the activity's ad loader view and then shows the stored interstitial
 * ad over the activity.
 */
package app.comments.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;

import io.reactivex.functions.Action;

public final class ShowAdRunnable implements Action {

    private final CommentsActivity activity;

    public ShowAdRunnable(final CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommentsActivity activity = this.activity;
        activity.adLoader.setVisibility(View.GONE);
        // Needs interstitialAd to hold a loaded ad, which AdLoadCallback sets and
        // AdFullScreenCallback clears.
        activity.interstitialAd.show(activity);
    }

}
