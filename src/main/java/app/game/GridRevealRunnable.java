/*
 * Shows a grid on the challenge decision screen and slides it in with the button-bottom animation.
 */
package app.game;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.gridlayout.widget.GridLayout;

import com.pelvatro.quiz.ChallengeDecision;
import com.pelvatro.superenglishandhindibible.R;

public final class GridRevealRunnable implements Runnable {

    public final ChallengeDecision decision;
    public final GridLayout grid;

    public GridRevealRunnable(ChallengeDecision decision, GridLayout grid) {
        this.decision = decision;
        this.grid = grid;
    }

    @Override
    public final void run() {
        // The grid is made visible before the animation starts, so the animation plays on a view
        // that is drawn.
        grid.setVisibility(View.VISIBLE);
        grid.startAnimation(AnimationUtils.loadAnimation(decision, R.anim.button_bottom_animation));
    }

}
