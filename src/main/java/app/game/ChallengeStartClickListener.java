/*
 * Starts a head-on challenge against the chosen opponent for a registered player. It sends a
 * startChallenge request on an IO thread and delivers the result to the activity on the main
 * thread.
 */
package app.game;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;

import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.HeadOnActivity;
import com.pelvatro.quiz.models.responses.PlayStatsPayload;
import com.pelvatro.superenglishandhindibible.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ChallengeStartClickListener implements View.OnClickListener {

    public final HeadOnActivity headOnActivity;

    public ChallengeStartClickListener(HeadOnActivity headOnActivity) {
        this.headOnActivity = headOnActivity;
    }

    @Override
    public final void onClick(View v) {
        // An unregistered player gets no request and no toast from this listener.
        if (MainActivity.checkRegistered(headOnActivity, "MainActivity")) {
            if (headOnActivity.opponent != null) {
                // The progress bar is shown before the request starts; the activity, as
                // subscriber, receives the result.
                headOnActivity.progressBar.setVisibility(View.VISIBLE);
                // The payload holds the player's uid, the opponent's uid and a true flag inside a
                // challenge@startChallenge envelope.
                ApiClient.getService(headOnActivity).
                        startChallenge(new BasePayload<>("challenge@startChallenge", new PlayStatsPayload(
                                headOnActivity.preferences.getUser().getUid(),
                                headOnActivity.opponent.getUid(), true
                        ))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(headOnActivity);
            } else {
                // With no opponent chosen, a long toast reports a generic error and no request is
                // sent.
                Toast.makeText(headOnActivity, headOnActivity.resources.getString(
                        R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

}
