/*
 * Opens the enlarged-image callback for the opponent shown in a HeadOnView. On a tap it fetches
 * the view's image listener and, if one is set, passes it the opponent's picture and the tapped
 * CircleImageView.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvatro.quiz.components.HeadOnView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ImageViewLargeClickListener implements View.OnClickListener {
    public final HeadOnView owner;
    public final CircleImageView image;

    public ImageViewLargeClickListener(HeadOnView owner, CircleImageView image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        HeadOnView owner = this.owner;
        CircleImageView image = this.image;

        // The listener is read at click time, so taps do nothing while none is registered.
        if (owner.getOnImageViewClickedListener() != null) {
            // Concatenating with "" turns a null picture into the string "null" rather than
            // passing null.
            owner.getOnImageViewClickedListener().onImageViewLarge("" + owner.getOpponent().getPicture(), image);
        }

    }
}
