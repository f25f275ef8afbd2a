/*
 * Completion action that hides the ad loading layout and shows the interstitial ad over the
 * correct answers screen.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.CorrectAnswersActivity;
import io.reactivex.functions.Action;

public final class CorrectAnswersAdRunnable implements Action {

    public final CorrectAnswersActivity activity;

    public CorrectAnswersAdRunnable(CorrectAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adLoaderLayout.setVisibility(View.GONE);
        // interstitialAd must be set before this action runs, because show is called on it without
        // a null check.
        activity.interstitialAd.show(activity);
    }

}
