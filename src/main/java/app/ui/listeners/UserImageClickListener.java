/*
 * Opens the enlarged-image callback for the HeadOnView's own user, the counterpart to the opponent
 * image handler. If an image listener is set when the tap arrives, it receives the user's picture
 * and the tapped CircleImageView.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvatro.quiz.components.HeadOnView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserImageClickListener implements View.OnClickListener {
    public final HeadOnView owner;
    public final CircleImageView image;

    public UserImageClickListener(HeadOnView owner, CircleImageView image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        HeadOnView owner = this.owner;
        CircleImageView image = this.image;

        if (owner.getOnImageViewClickedListener() != null) {
            // The "" prefix makes a null picture arrive as the text "null".
            owner.getOnImageViewClickedListener().onImageViewLarge("" + owner.user.getPicture(), image);
        }

    }
}
