/*
 * Reports a tapped challenge to the selection listener given when the handler was created. Both
 * references are fixed at construction, so the listener sees the challenge as it was when the row
 * was bound.
 */
package app.ui.listeners.select;

import android.view.View;

import com.pelvatro.quiz.components.ChallengesRecyclerView;
import com.pelvatro.quiz.components.views.ChallengeView;
import com.pelvatro.quiz.models.Challenge;

public final class ChallengeClickListener implements View.OnClickListener {
    public final Challenge challenge;
    public final ChallengesRecyclerView.OnChallengeSelected listener;

    public ChallengeClickListener(ChallengesRecyclerView.OnChallengeSelected listener, Challenge challenge) {
        this.listener = listener;
        this.challenge = challenge;
    }

    @Override
    public final void onClick(View view) {
        ChallengesRecyclerView.OnChallengeSelected listener = this.listener;
        Challenge challenge = this.challenge;

        boolean assertionsOff = ChallengeView.$assertionsOff;
        // There is no null check, so the listener given to the constructor must not be null.
        listener.onSelect(challenge);
    }
}
