/*
 * Shows the choose-opponent screen's button container and plays the button-bottom animation on the
 * random opponent button.
 */
package app.game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelvatro.quiz.ChooseOpponentActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class OpponentListRevealRunnable implements Runnable {

    public final ChooseOpponentActivity activity;

    public OpponentListRevealRunnable(ChooseOpponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Visibility is set before the animation starts so the slide-in is seen; a new Animation
        // is loaded on each run.
        activity.buttonContainer.setVisibility(View.VISIBLE);
        Animation buttonBottomAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_bottom_animation);
        activity.randomOpponentButton.startAnimation(buttonBottomAnimation);
    }

}
