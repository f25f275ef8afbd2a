/*
 * Applies each value from a ValueAnimator as a view's background color. The animated value must be
 * an Integer color, or the cast throws.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class ColorAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ValueAnimator animator;

    public ColorAnimationUpdater(View view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Reads the value from the stored animator, not from the callback argument.
        this.view.setBackgroundColor(((Integer) this.animator.getAnimatedValue()).intValue());
    }
}
