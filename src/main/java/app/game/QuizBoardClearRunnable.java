/*
 * Resets the quiz board after a prize display: it clears the explosion effects and returns the
 * prize container to full scale and opacity, then hides it.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.QuizBoardActivity;
import tyrantgit.explosionfield.ExplosionField;

public final class QuizBoardClearRunnable implements Runnable {

    public final QuizBoardActivity activity;

    public QuizBoardClearRunnable(QuizBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Clearing the explosions and then invalidating forces a redraw without the old content.
        ExplosionField windowAttacher = activity.windowAttacher;
        windowAttacher.clear();
        windowAttacher.invalidate();
        // Scale and alpha are restored to 1 while the container is hidden, so it starts from its
        // normal look the next time it is shown.
        activity.prizeContainer.setScaleX(1);
        activity.prizeContainer.setScaleY(1);
        activity.prizeContainer.setAlpha(1);
        activity.prizeContainer.setVisibility(View.GONE);
    }

}
