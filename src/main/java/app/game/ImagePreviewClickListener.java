/*
 * Opens the image viewer for the registering user's picture, passing the picture value and the
 * registration screen's profile picture view.
 */
package app.game;

import android.view.View;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.quiz.RegistrationActivity;

public final class ImagePreviewClickListener implements View.OnClickListener {

    public final RegistrationActivity.PictureHolder pictureHolder;

    public ImagePreviewClickListener(RegistrationActivity.PictureHolder pictureHolder) {
        this.pictureHolder = pictureHolder;
    }

    @Override
    public final void onClick(View v) {
        // The registration screen's user must be set before a click, because getPicture is called
        // on it without a null check.
        RegistrationActivity registration = pictureHolder.registration;
        ImageViewerActivity.start(registration, registration.user.getPicture(),
                pictureHolder.registration.profilePicture);
    }

}
