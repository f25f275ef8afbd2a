/*
 * Puts a sync icon back to its idle look after a failed request. It stops and cancels the spinning
 * animation and tints the icon with the book_2 colour from the fragment's resources. SyncCallback
 * posts it to the main looper.
 */
package app.bookmark;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvatro.superenglishandhindibible.R;

public final class ResetSyncIconRunnable implements Runnable {
    public final SyncCallback callback;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {

        icon.clearAnimation();
        animation.cancel();
        icon.setColorFilter(callback.owner.getFragment().resources.getColor(R.color.book_2));

    }

    public ResetSyncIconRunnable(SyncCallback callback, ImageView icon, Animation animation) {
        super();
        this.callback = callback;
        this.icon = icon;
        this.animation = animation;

    }
}
