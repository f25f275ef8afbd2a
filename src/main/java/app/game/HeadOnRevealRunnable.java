/*
 * Reveals the head-on screen's button container and plays the button-bottom animation on the start
 * challenge button only.
 */
package app.game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelvatro.quiz.HeadOnActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class HeadOnRevealRunnable implements Runnable {

    public final HeadOnActivity activity;

    public HeadOnRevealRunnable(HeadOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The container is made visible first so the button's animation is seen; a new Animation
        // is loaded on each run.
        activity.buttonContainer.setVisibility(View.VISIBLE);
        Animation buttonBottomAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_bottom_animation);
        activity.startChallengeButton.startAnimation(buttonBottomAnimation);
    }

}
