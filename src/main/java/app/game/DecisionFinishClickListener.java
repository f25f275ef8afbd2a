/*
 * Closes the challenge decision screen on click, without sending any request to the server.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.ChallengeDecision;

public final class DecisionFinishClickListener implements View.OnClickListener {

    public final ChallengeDecision decision;

    public DecisionFinishClickListener(ChallengeDecision decision) {
        this.decision = decision;
    }

    @Override
    public final void onClick(View v) {
        decision.finish();
    }

}
