package app.game;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelvatro.quiz.RegistrationActivity;

import app.bible.core.BibleUtils;

public final class PhotoRevealRunnable implements Runnable {

    public final RegistrationActivity activity;

    public PhotoRevealRunnable(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The picked picture is shown by now; its bitmap becomes the photo sent on register.
        Drawable drawable = activity.profilePicture.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            activity.photoData = BibleUtils.bitmapToBase64(((BitmapDrawable) drawable).getBitmap());
        }
    }

}
